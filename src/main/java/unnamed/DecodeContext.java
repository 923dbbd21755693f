package unnamed;

/**
 * What a {@link DecodeHelper} decodes with: its loader registry.
 */
public class DecodeContext {
    public final LoaderRegistry b;

    public DecodeContext(LoaderRegistry registry) {
        b = registry;
    }
}
