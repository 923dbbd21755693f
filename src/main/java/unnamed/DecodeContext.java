package unnamed;

import com.bumptech.glide.Registry;

/**
 * What a {@link DecodeHelper} decodes with: its loader registry.
 */
public class DecodeContext {
    public final Registry registry;

    public DecodeContext(Registry registry) {
        this.registry = registry;
    }
}
