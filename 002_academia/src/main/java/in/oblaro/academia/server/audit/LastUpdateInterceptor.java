package in.oblaro.academia.server.audit;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.audit.WebRequestContextModel;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.Serializable;
import java.util.Date;

import org.hibernate.EmptyInterceptor;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.type.Type;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * The session factory's entity interceptor. On every insert and every update of a BaseEntity row it records the
 * time of that save (lastUpdate) and, inside a web request whose user RequestTrackingAspect put in the
 * webRequestContextModel bean (write calls), that user (lastUpdatedBy). Elsewhere (jobs, the login) the user the
 * code set stays.
 */
public class LastUpdateInterceptor extends EmptyInterceptor {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean onSave(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {
        return stamp(entity, state, propertyNames);
    }

    @Override
    public boolean onFlushDirty(Object entity, Serializable id, Object[] currentState, Object[] previousState,
            String[] propertyNames, Type[] types) {
        return stamp(entity, currentState, propertyNames);
    }

    private boolean stamp(Object entity, Object[] state, String[] propertyNames) {
        if (!(entity instanceof BaseEntity)) {
            return false;
        }
        Long userId = requestUserId();
        for (int i = 0; i < propertyNames.length; i++) {
            if ("lastUpdate".equals(propertyNames[i])) {
                state[i] = new Date();
            } else if ("lastUpdatedBy".equals(propertyNames[i]) && userId != null
                    && !(state[i] instanceof User && userId.equals(((User) state[i]).getId()))) {
                state[i] = user(userId);
            }
        }
        return true;
    }

    /** The user of this write call; null outside a web request or in a call that is no write. */
    private static Long requestUserId() {
        if (RequestContextHolder.getRequestAttributes() == null) {
            return null;
        }
        WebRequestContextModel requestContextModel =
                ServerApplicationContextUtil.getBeanById("webRequestContextModel");
        return requestContextModel.getUserId();
    }

    /** The user from the transaction's session, else an id-only reference. */
    private static User user(Long userId) {
        try {
            SessionFactory sessionFactory = ServerApplicationContextUtil.getBeanById("sessionFactory");
            return (User) sessionFactory.getCurrentSession().load(User.class, userId);
        } catch (HibernateException e) {
            User user = new User();
            user.setId(userId);
            return user;
        }
    }
}
