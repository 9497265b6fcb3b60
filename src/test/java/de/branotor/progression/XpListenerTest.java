/*
 * Tests how each class earns XP from game events, either firing Bukkit events directly or clicking
 * in opened inventories, then comparing the recorded XP events. Across the tests, a grant is
 * withheld without the class, in creative mode, for cancelled events or within a class cooldown.
 * Where a cooldown would hide the later cases, the test sets it to 0 in the class file through
 * edit, which reloads.
 */
package de.branotor.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantInventory;
import org.bukkit.inventory.MerchantRecipe;
import org.junit.jupiter.api.Test;

class XpListenerTest extends ServerTest {

    private BlockBreakEvent breakBlock(Material mat, BlockData data) {
        BlockBreakEvent e = new BlockBreakEvent(new Block(mat, data), p);
        call(e);
        return e;
    }

    /** A click that another plugin cancelled. */
    private void cancelledClick(int rawSlot) {
        InventoryClickEvent e = new InventoryClickEvent(p.getOpenInventory(), rawSlot);
        e.setCancelled(true);
        call(e);
    }

    @Test
    void minerGetsXpForListedBlocksAndOresOnlyWithTheClassInSurvival() {
        // Before MINER is picked, the same ore gives nothing.
        breakBlock(Material.DIAMOND_ORE, new BlockData());
        pick(p, "MINER");
        breakBlock(Material.DIAMOND_ORE, new BlockData());
        // Stone pays 0.1 while a log pays nothing; the cancelled break and the one in creative
        // mode pay nothing either.
        breakBlock(Material.STONE, new BlockData());
        breakBlock(Material.OAK_LOG, new BlockData());

        BlockBreakEvent cancelled = new BlockBreakEvent(new Block(Material.DIAMOND_ORE, new BlockData()), p);
        cancelled.setCancelled(true);
        call(cancelled);
        p.setGameMode(GameMode.CREATIVE);
        breakBlock(Material.DIAMOND_ORE, new BlockData());

        assertEquals(List.of("Steve MINER 15.0", "Steve MINER 0.1"), xp);
    }

    @Test
    void lumberjackGetsXpForLogsAndStems() {
        pick(p, "LUMBERJACK");
        // An overworld log and a nether stem each pay 1.0; stone pays nothing.
        breakBlock(Material.OAK_LOG, new BlockData());
        breakBlock(Material.CRIMSON_STEM, new BlockData());
        breakBlock(Material.STONE, new BlockData());
        assertEquals(List.of("Steve LUMBERJACK 1.0", "Steve LUMBERJACK 1.0"), xp);
    }

    @Test
    void farmerGetsXpForGrownListedCropsWithMultiplierAndCooldown() throws Exception {
        pick(p, "FARMER");
        // Nether wart at its full age pays 3.0.
        breakBlock(Material.NETHER_WART, new Ageable(3, 3));
        // Within the 400 ms cooldown.
        breakBlock(Material.WHEAT, new Ageable(7, 7));
        assertEquals(List.of("Steve FARMER 3.0"), xp);

        edit("classes/farmer.yml", "cooldown-ms", 0);
        // Wheat short of full age, bread even with full age data, wheat without age data and the
        // cancelled break pay nothing; only the last, fully grown wheat pays 1.0.
        breakBlock(Material.WHEAT, new Ageable(6, 7));
        breakBlock(Material.BREAD, new Ageable(7, 7));
        breakBlock(Material.WHEAT, new BlockData());
        // A break that a protection plugin cancelled leaves the crop, so it gives nothing.
        BlockBreakEvent cancelled = new BlockBreakEvent(new Block(Material.WHEAT, new Ageable(7, 7)), p);
        cancelled.setCancelled(true);
        call(cancelled);
        breakBlock(Material.WHEAT, new Ageable(7, 7));
        assertEquals(List.of("Steve FARMER 3.0", "Steve FARMER 1.0"), xp);
    }

    @Test
    void brewerGetsXpForEachSurvivalBrewerViewingTheStand() {
        // Alex has BREWER but is in creative mode and Bob has no class, so of the three viewers
        // only Steve is paid.
        Player alex = server.join("Alex");
        Player bob = server.join("Bob");
        pick(p, "BREWER");
        pick(alex, "BREWER");
        alex.setGameMode(GameMode.CREATIVE);

        BrewerInventory stand = new BrewerInventory();
        // A brew with nobody viewing the stand pays no one.
        call(new BrewEvent(stand));
        p.openInventory(stand);
        alex.openInventory(stand);
        bob.openInventory(stand);
        call(new BrewEvent(stand));
        assertEquals(List.of("Steve BREWER 5.0"), xp);
    }

    @Test
    void smitherGetsXpForTakingRepairedOrCombinedAnvilResults() throws Exception {
        pick(p, "SMITHER");
        AnvilInventory anvil = new AnvilInventory();
        anvil.setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        anvil.setItem(1, new ItemStack(Material.DIAMOND_SWORD));
        anvil.setItem(2, new ItemStack(Material.DIAMOND_SWORD));
        p.openInventory(anvil);
        // Raw slots 0 and 1 are the anvil's inputs and 2 its result; clicking an input pays
        // nothing, and of the two result clicks only the first pays 1.5.
        click(p, 0);
        click(p, 2);
        click(p, 2);
        assertEquals(List.of("Steve SMITHER 1.5"), xp);

        edit("classes/smither.yml", "cooldown-ms", 0);
        p.openInventory(anvil);
        ItemStack book = new ItemStack(Material.BOOK);
        book.addUnsafeEnchantment(Enchantment.SHARPNESS, 2);
        anvil.setItem(1, book);
        // Without 3 levels, or when cancelled, the result stays in the anvil.
        anvil.setRepairCost(3);
        click(p, 2);
        p.setLevel(3);
        cancelledClick(2);
        // With 3 levels and an uncancelled click, the sword-and-book result pays 2.0; once slot 1
        // is emptied, a result click pays nothing.
        click(p, 2);
        anvil.setItem(1, null);
        click(p, 2);
        assertEquals(List.of("Steve SMITHER 1.5", "Steve SMITHER 2.0"), xp);
    }

    @Test
    void magierGetsXpByLevelCostLessForBooksWithPerksAndCooldown() throws Exception {
        pick(p, "MAGIER");
        Map<Enchantment, Integer> enchants = new HashMap<>(Map.of(Enchantment.SHARPNESS, 1));
        // 30 enchanting levels pay 60.0; the identical second enchant right after pays nothing
        // until cooldown-ms is set to 0.
        call(new EnchantItemEvent(p, new ItemStack(Material.DIAMOND_SWORD), 30, enchants));
        call(new EnchantItemEvent(p, new ItemStack(Material.DIAMOND_SWORD), 30, enchants));
        assertEquals(List.of("Steve MAGIER 60.0"), xp);

        edit("classes/magier.yml", "cooldown-ms", 0);
        call(new EnchantItemEvent(p, new ItemStack(Material.BOOK), 30, enchants));
        call(new EnchantItemEvent(p, new ItemStack(Material.DIAMOND_SWORD), 31, enchants));
        assertEquals(List.of("Steve MAGIER 60.0", "Steve MAGIER 15.0"), xp);
        // enchants is the same map handed to each event, so this reads what the plugin left in it.
        assertEquals(1, enchants.get(Enchantment.SHARPNESS));

        edit("classes/magier.yml", "perks.xp-discount.1", 0.5);
        edit("classes/magier.yml", "perks.enchant-boost", Map.of(1, Map.of("chance", 0.0, "max-extra", 2)));
        // With the xp-discount perk each 10-level enchant pays 10.0; the boost at chance 0.0
        // leaves sharpness at 1, and at chance 1.0 with max-extra 2 it raises it to 3.
        call(new EnchantItemEvent(p, new ItemStack(Material.DIAMOND_SWORD), 10, enchants));
        assertEquals(1, enchants.get(Enchantment.SHARPNESS));
        edit("classes/magier.yml", "perks.enchant-boost.1.chance", 1.0);
        call(new EnchantItemEvent(p, new ItemStack(Material.DIAMOND_SWORD), 10, enchants));
        assertEquals(3, enchants.get(Enchantment.SHARPNESS));
        assertEquals(List.of("Steve MAGIER 60.0", "Steve MAGIER 15.0", "Steve MAGIER 10.0", "Steve MAGIER 10.0"), xp);
    }

    /**
     * Opens a trade of emeralds for bread, then clicks the result slot empty, filled but
     * cancelled, and filled, so only the last click can pay; the recipe is returned so the test
     * can read what the trade left in it.
     */
    private MerchantRecipe trade(Merchant merchant, int emeralds, int bread) {
        MerchantRecipe recipe = new MerchantRecipe(new ItemStack(Material.BREAD, bread));
        recipe.addIngredient(new ItemStack(Material.EMERALD, emeralds));
        MerchantInventory inv = new MerchantInventory(merchant, recipe);
        p.openInventory(inv);
        // Without the ingredients the result slot is empty, and a cancelled click takes nothing.
        click(p, 2);
        inv.setItem(2, new ItemStack(Material.BREAD, bread));
        cancelledClick(2);
        click(p, 2);
        return recipe;
    }

    @Test
    void traderGetsXpForVillagerTradesWithCooldownsAndPerks() throws Exception {
        pick(p, "TRADER");
        Merchant villager = new Merchant() {
        };
        // With the default cooldowns only the first of the two trades pays, 4.5.
        trade(villager, 4, 6);
        trade(villager, 2, 1);
        assertEquals(List.of("Steve TRADER 4.5"), xp);

        edit("classes/trader.yml", "cooldown-ms", 0);
        // same-trade-cooldown-ms still has its default here; of these three trades only one pays,
        // 2.25.
        trade(villager, 4, 6);
        trade(villager, 2, 1);
        trade(new ZombieVillager(), 3, 1);
        assertEquals(List.of("Steve TRADER 4.5", "Steve TRADER 2.25"), xp);

        edit("classes/trader.yml", "same-trade-cooldown-ms", 0);
        edit("classes/trader.yml", "perks.discount.1", 0.5);
        edit("classes/trader.yml", "perks.bonus-output", Map.of(1, Map.of("chance", 0.0, "max-extra", 2)));
        // Each call builds its own recipe, so the two trades can be checked separately afterwards.
        MerchantRecipe unlucky = trade(villager, 5, 6);
        edit("classes/trader.yml", "perks.bonus-output.1.chance", 1.0);
        MerchantRecipe lucky = trade(villager, 5, 63);
        // 5 emeralds at half price cost ceil(2.5) = 3; a bonus goes to the taken item only and
        // stops at the stack size of 64.
        assertEquals(3, unlucky.getIngredients().get(0).getAmount());
        assertEquals(6, unlucky.getResult().getAmount());
        // The top inventory is the lucky trade's, since trade opened it last.
        assertEquals(64, p.getOpenInventory().getTopInventory().getItem(2).getAmount());
        assertEquals(63, lucky.getResult().getAmount());
        assertEquals(List.of("Steve TRADER 4.5", "Steve TRADER 2.25", "Steve TRADER 4.0", "Steve TRADER 18.5"), xp);
    }

    @Test
    void warriorGetsXpForKillsByThePlayer() {
        pick(p, "WARRIOR");
        // The first death has no killer and pays nothing; after setKiller(p) the second pays 1.0.
        LivingEntity zombie = new LivingEntity();
        call(new EntityDeathEvent(zombie));
        zombie.setKiller(p);
        call(new EntityDeathEvent(zombie));
        assertEquals(List.of("Steve WARRIOR 1.0"), xp);
    }
}
