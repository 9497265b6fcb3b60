package de.branotor.progression.storage;

import java.sql.Connection;
import java.sql.DriverManager;

public class MySqlStorage {

    private Connection con;

    /**
     * Replaces any earlier connection without closing it; getConnection returns null before
     * connect.
     */
    public void connect(String url, String user, String pass) throws Exception {
        con = DriverManager.getConnection(url, user, pass);
    }

    public Connection getConnection() {
        return con;
    }
}
