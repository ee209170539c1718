package in.oblaro.messaging.service;

import in.oblaro.messaging.exception.MessageCentralException;

import java.util.Collection;
import java.util.List;

// Stands in for in.oblaro.messaging.service.MsgGenericService, the messaging library's generic
// service contract (outside code that can't be had); written from its callers and implementors in 001.
public interface MsgGenericService<T> {

    Long create(T entity) throws MessageCentralException;

    T update(T entity) throws MessageCentralException;

    void delete(T entity) throws MessageCentralException;

    void delete(Long id) throws MessageCentralException;

    T findById(Long id) throws MessageCentralException;

    List<T> findAll() throws MessageCentralException;

    void createAll(Collection<T> entities);

    void deleteAllInstance(List<T> entities);
}
