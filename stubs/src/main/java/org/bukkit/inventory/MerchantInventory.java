// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.inventory;

/** Slots 0 and 1 are the ingredients, 2 the result of the selected recipe. */
public class MerchantInventory extends Inventory {

    private final Merchant merchant;
    private final MerchantRecipe selected;

    public MerchantInventory(Merchant merchant, MerchantRecipe selected) {
        super(null, 3, "Villager");
        this.merchant = merchant;
        this.selected = selected;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public MerchantRecipe getSelectedRecipe() {
        return selected;
    }
}
