package app.dao;

import java.util.List;

/**
 * The operations every table repository offers.
 */
public interface Repository<T, ID> {
    void clear();

    void add(T item);

    void delete(T item);

    T queryForId(ID id);

    void update(T item);

    List<T> queryForAll();
}
