package unnamed;

import java.util.Set;

/**
 * Turns a model into the {@link LoadData} that loads its data, or null when it cannot.
 */
public interface ModelLoader<Model, Data> {

    LoadData<Data> a(Model model, int width, int height, Set<Option<?>> options);
}
