/*
 * Keeps player progress in MySQL over one JDBC connection that connect opens and every other
 * method reuses, so connect must run first. createTables sets up a player table for the two chosen
 * skills and a skill table keyed by uuid and skill. save overwrites both tables with REPLACE INTO,
 * and load rebuilds a PlayerData from them.
 */
package de.branotor.progression.storage;

import de.branotor.progression.data.PlayerData;
import de.branotor.progression.skill.SkillType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

public class MySqlStorage {

    private Connection con;

    public void connect(String url, String user, String pass) throws Exception {
        con = DriverManager.getConnection(url, user, pass);
    }

    public Connection getConnection() {
        return con;
    }

    /**
     * One row per player for the chosen classes, one row per player and skill for level and XP.
     */
    public void createTables() throws SQLException {
        try (Statement st = con.createStatement()) {
            // IF NOT EXISTS lets this run at every start without touching existing tables or rows.
            st.executeUpdate("CREATE TABLE IF NOT EXISTS progression_players ("
                    + "uuid VARCHAR(36) PRIMARY KEY, primary_skill VARCHAR(32), secondary_skill VARCHAR(32))");
            st.executeUpdate("CREATE TABLE IF NOT EXISTS progression_skills ("
                    + "uuid VARCHAR(36), skill VARCHAR(32), level INT NOT NULL, xp DOUBLE NOT NULL, PRIMARY KEY (uuid, skill))");
        }
    }

    /**
     * Writes the same as YamlStorage.save: both classes (null clears them) and every skill.
     */
    public void save(String uuid, PlayerData data) throws SQLException {
        // When the uuid already has a row, REPLACE deletes it and inserts the new one, so a null
        // skill is stored as NULL and does not keep the old value.
        try (PreparedStatement ps = con.prepareStatement(
                "REPLACE INTO progression_players (uuid, primary_skill, secondary_skill) VALUES (?, ?, ?)")) {
            ps.setString(1, uuid);
            ps.setString(2, data.getSkill() == null ? null : data.getSkill().name());
            ps.setString(3, data.getSecondarySkill() == null ? null : data.getSecondarySkill().name());
            ps.executeUpdate();
        }

        try (PreparedStatement ps = con.prepareStatement(
                "REPLACE INTO progression_skills (uuid, skill, level, xp) VALUES (?, ?, ?, ?)")) {
            // Each SkillType adds one row to the batch, so every skill is written on each save,
            // whether or not the player uses it.
            for (SkillType skill : SkillType.values()) {
                ps.setString(1, uuid);
                ps.setString(2, skill.name());
                ps.setInt(3, data.getLevel(skill));
                ps.setDouble(4, data.getXp(skill));
                ps.addBatch();
            }
            ps.executeBatch();
        }
    }

    public PlayerData load(String uuid) throws SQLException {
        PlayerData data = new PlayerData(UUID.fromString(uuid));

        try (PreparedStatement ps = con.prepareStatement(
                "SELECT primary_skill, secondary_skill FROM progression_players WHERE uuid = ?")) {
            ps.setString(1, uuid);
            try (ResultSet rs = ps.executeQuery()) {
                // With no player row, both skills stay as the new PlayerData has them.
                if (rs.next()) {
                    if (rs.getString(1) != null) data.setSkill(SkillType.valueOf(rs.getString(1)));
                    if (rs.getString(2) != null) data.setSecondarySkill(SkillType.valueOf(rs.getString(2)));
                }
            }
        }

        try (PreparedStatement ps = con.prepareStatement(
                "SELECT skill, level, xp FROM progression_skills WHERE uuid = ?")) {
            ps.setString(1, uuid);
            try (ResultSet rs = ps.executeQuery()) {
                // Skills without a row keep PlayerData's own values.
                while (rs.next()) {
                    // valueOf throws IllegalArgumentException for a stored name that matches no
                    // SkillType, and this aborts the whole load.
                    SkillType skill = SkillType.valueOf(rs.getString(1));
                    data.setLevel(skill, rs.getInt(2));
                    data.setXp(skill, rs.getDouble(3));
                }
            }
        }
        return data;
    }
}
