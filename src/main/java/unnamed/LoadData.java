package unnamed;

/**
 * What a {@link ModelLoader} gives for a model: the fetcher that loads its data.
 */
public class LoadData<T> {
    public final DataFetcher<T> fetcher;

    public LoadData(DataFetcher<T> fetcher) {
        this.fetcher = fetcher;
    }
}
