package org.Lorvovex.Feather.Config;

import net.minecraft.core.ClientAsset;

/**
 * Skin, cape and account switcher settings, stored as feather_skin.json. The strings are never
 * null. sourceType says what currentSkinSource is: "url" or "file".
 */
public class SkinConfig extends JsonConfig {

    /**
     * The loaded cape texture SkinHandler sets (null while none is loaded); not saved.
     */
    public static ClientAsset.Texture CUSTOM_CAPE_ASSET;

    private static SkinConfig INSTANCE;

    public boolean skinEnabled = false;
    public String currentSkinSource = "";
    public String sourceType = "url";
    public boolean capeEnabled = false;
    public String capeUrl = "";
    public boolean accountSwitcherEnabled = false;
    public String savedUsername = "";

    private SkinConfig() {
        super("feather_skin.json");
    }

    public static SkinConfig getInstance() {
        if (INSTANCE == null) INSTANCE = new SkinConfig().read();
        return INSTANCE;
    }
}
