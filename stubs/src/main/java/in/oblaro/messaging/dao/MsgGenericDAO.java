package in.oblaro.messaging.dao;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

// Stands in for in.oblaro.messaging.dao.MsgGenericDAO, the messaging library's generic DAO
// (outside code that can't be had); written from its callers in 001.
public interface MsgGenericDAO<T, PK extends Serializable> {

    PK create(T entity);

    T update(T entity);

    void delete(T entity);

    void delete(PK id);

    T findById(PK id);

    List<T> findAll();

    List<T> findByIds(Collection<PK> ids);

    void createAll(Collection<T> entities);

    void updateAll(Collection<T> entities);

    void deleteAllInstance(Collection<T> entities);
}
