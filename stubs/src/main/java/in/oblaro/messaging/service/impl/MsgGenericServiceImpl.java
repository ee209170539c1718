package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.service.MsgGenericService;

import java.util.Collection;
import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging.service.impl.MsgGenericServiceImpl (outside code that can't be
// had): generic create/update/delete/find delegating to the DAO the subclass returns from getBaseDAO().
public abstract class MsgGenericServiceImpl<T> implements MsgGenericService<T> {

    public abstract MsgGenericDAO<T, Long> getBaseDAO();

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long create(T entity) throws MessageCentralException {
        return getBaseDAO().create(entity);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public T update(T entity) throws MessageCentralException {
        return getBaseDAO().update(entity);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void delete(T entity) throws MessageCentralException {
        getBaseDAO().delete(entity);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void delete(Long id) throws MessageCentralException {
        getBaseDAO().delete(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public T findById(Long id) throws MessageCentralException {
        return getBaseDAO().findById(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<T> findAll() throws MessageCentralException {
        return getBaseDAO().findAll();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void createAll(Collection<T> entities) {
        getBaseDAO().createAll(entities);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void updateAll(Collection<T> entities) {
        getBaseDAO().updateAll(entities);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void deleteAllInstance(List<T> entities) {
        getBaseDAO().deleteAllInstance(entities);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<T> findByIds(Collection<Long> ids) {
        return getBaseDAO().findByIds(ids);
    }
}
