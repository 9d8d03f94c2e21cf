/*
 * Single-method source of a value that RxHelper runs on an io thread.
 */
package unnamed;

//提供该数据即可
public interface DataProvider<T> {
    T get();
}
