/*
 * Drives the baguette plugin end to end for its three breads: plain, ultra and rotten. Each test
 * loads the plugin into a new server and joins three players with fixed permission nodes. It then
 * runs chat commands, eats named bread or fills crafting grids, and checks inventories, chat, log
 * lines, potion effects, sounds, visual effects and world entities. slot renders a slot as
 * comparable text, eat prepares a meal from known hunger values, and assertGivesInEachForm runs
 * the four forms every give command shares. JUnit creates a new instance for each test, so server
 * state never carries over between tests.
 */
package de.nordavio.schokokeks56.easybaguette;

import static org.bukkit.Material.*;
import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loads the part from its plugin.yml into the stand-in server and plays it as players do. */
class easybaguetteTest {
    /**
     * Crafting cells read row by row, left to right; all three grids share the top and bottom
     * wheat rows and differ only in the middle row.
     */
    private static final Material[] BAGUETTE = {WHEAT, WHEAT, WHEAT, SUGAR, MILK_BUCKET, SUGAR, WHEAT, WHEAT, WHEAT};
    private static final Material[] ULTRA = {WHEAT, WHEAT, WHEAT, DIAMOND, DIAMOND_BLOCK, DIAMOND, WHEAT, WHEAT, WHEAT};
    private static final Material[] ROTTEN = {WHEAT, WHEAT, WHEAT, SPIDER_EYE, FERMENTED_SPIDER_EYE, SPIDER_EYE, WHEAT, WHEAT, WHEAT};
    private static final String SELF = ChatColor.RED + "You don't have permission to baguette yourself";
    private static final String SOMEONE = ChatColor.RED + "You don't have permission to baguette someone";
    private static final String NOT_FOUND = ChatColor.YELLOW + "Baguette target not found";

    private final Server server = new Server();
    private Player alice; // gives to herself and crafts
    private Player carol; // gives to others
    private Player bob; // holds no node

    @BeforeEach
    void load() throws Exception {
        server.load(getClass().getClassLoader());
        // alice gets the self-give and craft node of each bread, carol only the giveplayer nodes
        // and bob none, which the refusal tests depend on.
        alice = server.join("Alice", "easybaguette.give", "easybaguette.craft", "ultrabaguette.give", "ultrabaguette.craft",
                "rottenbaguette.give", "rottenbaguette.craft");
        carol = server.join("Carol", "easybaguette.giveplayer", "ultrabaguette.giveplayer", "rottenbaguette.giveplayer");
        bob = server.join("Bob");
    }

    /**
     * Yields null for an empty slot, otherwise the item's text such as 3 x BREAD "Baguette",
     * covering amount, material and name at once.
     */
    private static String slot(Player player, int slot) {
        ItemStack item = player.getInventory().getItem(slot);
        return item == null ? null : item.toString();
    }

    /**
     * Starting from food 2 and saturation 1 lets a test tell a meal the plugin handled, which ends
     * at other values, from one it ignored.
     */
    private void eat(Material type, String name) {
        ItemStack item = new ItemStack(type, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        alice.setFoodLevel(2);
        alice.setSaturation(1);
        alice.getInventory().setItem(0, item);
        server.eat(alice, 0);
    }

    /** Runs the four forms of a give command: alone, an amount, a player, a player and an amount. */
    private void assertGivesInEachForm(String command, String name, String... messages) {
        server.dispatch(alice, command);
        server.dispatch(alice, command + " 5");
        // Lowercase bob must still put the bread in Bob's slot 0, so the target lookup is expected
        // to ignore case.
        server.dispatch(carol, command + " bob");
        server.dispatch(carol, command + " Bob 3");
        String item = " x BREAD \"" + name + "\"";
        assertEquals(List.of("1" + item, "5" + item, "1" + item, "3" + item),
                List.of(slot(alice, 0), slot(alice, 1), slot(bob, 0), slot(bob, 1)));
        // The expected list is grouped by receiver, alice, then carol, then bob, not by the order
        // the commands ran.
        List<String> received = new ArrayList<>(alice.messages);
        received.addAll(carol.messages);
        received.addAll(bob.messages);
        assertEquals(List.of(messages), received);
    }

    @Test
    void enablesAndDisables() {
        // Loading logs only the enable line; stop appends the disable line after it.
        assertEquals(List.of("Le Baguette is ready for usage"), server.log);
        server.stop();
        assertEquals(List.of("Le Baguette is ready for usage", "Y U NO Baguette? :C"), server.log);
    }

    @Test
    void baguetteCommandGivesInEachForm() {
        assertGivesInEachForm("/baguette", "Baguette",
                "You gave yourself a Baguette", "You gave yourself some Baguettes",
                "You gave a Baguette to Bob", "You gave some Baguette to Bob",
                "Carol gave a Baguette to you", "Carol gave some Baguettes to you");
    }

    @Test
    void ultrabaguetteCommandGivesInEachForm() {
        assertGivesInEachForm("/ultrabaguette", "UltraBaguette",
                "You gave yourself an Ultra Baguette", "You gave yourself some Ultra Baguettes",
                "You gave a UltraBaguette to Bob", "You gave some Ultra Baguette to Bob",
                "Carol gave a UltraBaguette to you", "Carol gave some Ultra Baguettes to you");
    }

    @Test
    void rottenbaguetteCommandGivesInEachForm() {
        assertGivesInEachForm("/rottenbaguette", "RottenBaguette",
                "You gave yourself a Rotten Baguette", "You gave yourself some Rotten Baguettes",
                "You gave a Rotten Baguette to Bob", "You gave some Rotten Baguettes to Bob",
                "Carol gave a Rotten Baguette to you", "Carol gave some Rotten Baguettes to you");
    }

    @Test
    void eachFormNeedsItsNode() {
        // carol has no self-give node and alice no giveplayer node, so all six commands are
        // refused and both checked slots stay empty.
        server.dispatch(carol, "/baguette");
        server.dispatch(carol, "/ultrabaguette 2");
        server.dispatch(carol, "/rottenbaguette");
        server.dispatch(alice, "/baguette Bob");
        server.dispatch(alice, "/ultrabaguette Bob 2");
        server.dispatch(alice, "/rottenbaguette Bob");
        assertNull(slot(carol, 0));
        assertNull(slot(bob, 0));
        assertEquals(List.of(SELF, SELF, SELF), carol.messages);
        assertEquals(List.of(SOMEONE, SOMEONE, SOMEONE), alice.messages);
    }

    @Test
    void unknownTargetBadAmountAndOtherArgumentCountsAreAnswered() {
        // Nobody never joined, so each of these commands answers NOT_FOUND, with or without an
        // amount.
        server.dispatch(carol, "/baguette Nobody");
        server.dispatch(carol, "/ultrabaguette Nobody 2");
        server.dispatch(carol, "/rottenbaguette Nobody");
        server.dispatch(carol, "/baguette Bob x");
        server.dispatch(carol, "/rottenbaguette Bob x");
        // Three arguments are answered with the usage line of the command that was run, in
        // dispatch order after the two number errors.
        server.dispatch(carol, "/ultrabaguette Bob 2 3");
        server.dispatch(carol, "/rottenbaguette Bob 2 3");
        assertNull(slot(bob, 0));
        String notNumber = ChatColor.RED + "Le ammount is not a number";
        assertEquals(List.of(NOT_FOUND, NOT_FOUND, NOT_FOUND, notNumber, notNumber,
                "/ultrabaguette [amount] | /ultrabaguette <player> [amount]",
                "/rottenbaguette [amount] | /rottenbaguette <player> [amount]"), carol.messages);
    }

    @Test
    void consoleIsRefused() {
        // Any message to this lambda sender fails the test, so the console refusal must reach the
        // server log, at index 1 after the enable line.
        server.dispatch(message -> fail(message), "/baguette");
        assertEquals("This command has to be used by players.", server.log.get(1));
    }

    @Test
    void fullInventoryDropsTheWholeStackAtTheFeet() {
        // Filling all 36 slots with wheat leaves no room, so the 70 bread, more than the usual 64
        // per stack, must fall as one drop at bob's feet.
        for (int slot = 0; slot < 36; slot++) {
            bob.getInventory().setItem(slot, new ItemStack(WHEAT, 1));
        }
        server.dispatch(carol, "/baguette Bob 70");
        World.Drop drop = server.world.ground.get(0);
        assertEquals(bob.getLocation(), drop.location());
        assertEquals("70 x BREAD \"Baguette\"", drop.item().toString());
    }

    @Test
    void eatingBaguette() {
        eat(BREAD, "Baguette");
        assertEquals(20, alice.getFoodLevel());
        assertEquals(20, alice.getSaturation());
        assertEquals(List.of(new PotionEffect(ABSORPTION, 500, 1)), alice.getActivePotionEffects());
        // Besides the hunger and absorption checks, the plain baguette plays one portal-travel
        // sound and shows one ender-signal effect to the eater.
        assertEquals(List.of(Sound.PORTAL_TRAVEL), alice.sounds);
        assertEquals(List.of(Effect.ENDER_SIGNAL), alice.effects);
    }

    @Test
    void eatingUltraBaguette() {
        eat(BREAD, "UltraBaguette");
        assertEquals(20, alice.getFoodLevel());
        assertEquals(20, alice.getSaturation());
        assertEquals(List.of(new PotionEffect(HEALTH_BOOST, 800, 1),
                new PotionEffect(JUMP, 2000, 2), new PotionEffect(REGENERATION, 600, 4),
                new PotionEffect(DAMAGE_RESISTANCE, 1000, 1),
                new PotionEffect(WATER_BREATHING, 3000, 1)), alice.getActivePotionEffects());
        // The ultra meal must spawn no firework; only its five ordered effects and a level-up
        // sound follow.
        assertEquals(List.of(), server.world.fireworks);
        assertEquals(List.of(Sound.LEVEL_UP), alice.sounds);
    }

    @Test
    void eatingRottenBaguette() {
        eat(BREAD, "RottenBaguette");
        // Starting from food 2 and saturation 1, the rotten meal ends at food 10 and saturation 0.
        // It adds wither, slowness and confusion in this order, with one wither death sound.
        assertEquals(10, alice.getFoodLevel());
        assertEquals(0, alice.getSaturation());
        assertEquals(List.of(new PotionEffect(WITHER, 300, 1), new PotionEffect(SLOW, 1000, 1),
                new PotionEffect(CONFUSION, 800, 1)), alice.getActivePotionEffects());
        assertEquals(List.of(Sound.WITHER_DEATH), alice.sounds);
    }

    @Test
    void eatingMatchesTheNameOfBreadOnlyIgnoringCase() {
        // eat resets food to 2 on every call, so the food check speaks only for the wheat call,
        // while the empty effect list covers all three; the mixed-case name then proves matching
        // ignores case.
        eat(BREAD, null);
        eat(BREAD, "Croissant");
        eat(WHEAT, "Baguette");
        assertEquals(2, alice.getFoodLevel());
        assertEquals(List.of(), alice.getActivePotionEffects());
        eat(BREAD, "bAGUETTE");
        assertEquals(20, alice.getFoodLevel());
    }

    @Test
    void craftingEachRecipeGivesItsBread() {
        server.craft(alice, BAGUETTE);
        server.craft(alice, ULTRA);
        server.craft(alice, ROTTEN);
        // The rotten recipe yields two breads in one stack and the other recipes one each, with no
        // message to a player holding the craft nodes.
        assertEquals(List.of("1 x BREAD \"Baguette\"", "1 x BREAD \"UltraBaguette\"", "2 x BREAD \"RottenBaguette\""),
                List.of(slot(alice, 0), slot(alice, 1), slot(alice, 2)));
        assertEquals(List.of(), alice.messages);
        // a recipe from elsewhere whose result has meta but no name crafts as usual
        ItemStack rocket = new ItemStack(FIREWORK, 3);
        FireworkMeta meta = (FireworkMeta) rocket.getItemMeta();
        meta.setPower(1);
        rocket.setItemMeta(meta);
        server.addRecipe(new ShapedRecipe(rocket).shape("s").setIngredient('s', SUGAR));
        // A lone sugar in the top-left cell matches the one-cell shape s; bob holds no node, so
        // three rockets in slot 0 show that a result without a display name is not refused.
        server.craft(bob, SUGAR, null, null, null, null, null, null, null, null);
        assertEquals("3 x FIREWORK", slot(bob, 0));
    }

    @Test
    void craftingWithoutTheNodeIsRefused() {
        // Lacking every craft node, carol gets one refusal per recipe, each worded for its bread,
        // and nothing reaches her slot 0.
        server.craft(carol, BAGUETTE);
        server.craft(carol, ULTRA);
        server.craft(carol, ROTTEN);
        assertNull(slot(carol, 0));
        assertEquals(List.of("You have to permission to bake delicious Baguette",
                "You have to permission to bake an delicious Ultra Baguette",
                "You have to permission to bake a disgusting Rotten Baguette"), carol.messages);
    }
}
