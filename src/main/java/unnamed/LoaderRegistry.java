package unnamed;

import java.io.File;
import java.util.List;

/**
 * The model loaders that can load a file.
 */
public interface LoaderRegistry {

    List<ModelLoader<File, ?>> f(File file);
}
