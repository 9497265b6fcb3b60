// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

/** A trade; changes to its ingredients and result are what the trade costs and gives. */
public class MerchantRecipe {

    private final ItemStack result;
    private final List<ItemStack> ingredients = new ArrayList<>();

    public MerchantRecipe(ItemStack result) {
        this.result = result;
    }

    public void addIngredient(ItemStack item) {
        ingredients.add(item);
    }

    public List<ItemStack> getIngredients() {
        // Live list; a server returns copies.
        return ingredients;
    }

    public ItemStack getResult() {
        return result;
    }
}
