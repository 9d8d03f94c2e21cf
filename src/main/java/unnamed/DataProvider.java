package unnamed;

//提供该数据即可
public interface DataProvider {
    <M> M get();
}
