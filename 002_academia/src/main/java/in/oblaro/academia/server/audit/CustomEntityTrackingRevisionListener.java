/*
 * Stamps each Envers revision row with who made a change and where it came from, using a
 * per-request context model. For every audited entity change, entityChanged takes the
 * request-scoped context bean. When that bean can't be created, it uses a model kept per thread
 * name by ThreadRequestContextModelHelper. It then copies the user, resource, transaction and
 * address data onto the revision. The same model carries state across calls within one context:
 * the revision id, looked up once, and a running list of changed entity class names that is
 * written to the revision each time.
 */
package in.oblaro.academia.server.audit;

import in.oblaro.academia.server.entity.audit.AuditRevisionEntity;
import in.oblaro.academia.server.entity.audit.WebRequestContextModel;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.Serializable;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.envers.AuditReader;
import org.hibernate.envers.AuditReaderFactory;
import org.hibernate.envers.EntityTrackingRevisionListener;
import org.hibernate.envers.RevisionType;
import org.springframework.beans.factory.BeanCreationException;

/**
 * Listener for audit entry generation, stamps data in audit entry that will be
 * used to track data changes.
 *  
 */
public class CustomEntityTrackingRevisionListener implements EntityTrackingRevisionListener
{

    /**
     * Nothing is stamped here; every field is set per changed entity in entityChanged.
     */
    @Override
    public void newRevision(Object revisionEntity)
    {
    }

    @Override
    public void entityChanged(Class entityClass, String entityName, Serializable entityId, RevisionType revisionType,
	    Object revisionEntity)
    {

	String classSimpleName = entityClass.getSimpleName();
	AuditRevisionEntity auditRevisionEntity = (AuditRevisionEntity) revisionEntity;
	WebRequestContextModel requestContextModel = null;

	// If the request-scoped bean can't be built, this falls back to the thread-name model, which
	// is never null because getObject creates one on first use.
	try
	{
	    requestContextModel =
		    (WebRequestContextModel) ServerApplicationContextUtil.getBeanById("webRequestContextModel");
	}
	catch (BeanCreationException e)
	{

	    requestContextModel =
		    ThreadRequestContextModelHelper.getObject(Thread.currentThread().getName());

	}

	auditRevisionEntity.setResourceId(requestContextModel.getResourceId());
	auditRevisionEntity.setUserId(requestContextModel.getUserId());
	auditRevisionEntity.setUserName(requestContextModel.getUserName());
	// Stores the Envers code for the kind of change (add, modify or delete) as a byte.
	auditRevisionEntity.setOperationModeId(revisionType.getRepresentation().byteValue());
	auditRevisionEntity.setTransactionCode(requestContextModel.getTransactionCode());
	auditRevisionEntity.setDescription(requestContextModel.getDescription());
	auditRevisionEntity.setIpAddress(requestContextModel.getIpAddress());

	// The revision is looked up only once per context model; later changes reuse the cached id.
	if (requestContextModel.getRevisionId() == null)
	{
	    SessionFactory sessionFactory = (SessionFactory) ServerApplicationContextUtil.getBeanById("sessionFactory");

	    Session currentSession = sessionFactory.getCurrentSession();
	    AuditReader auditReader = AuditReaderFactory.get(currentSession);
	    AuditRevisionEntity currentAuditRevisionEntity =
		    auditReader.getCurrentRevision(AuditRevisionEntity.class, true);
	    requestContextModel.setRevisionId(currentAuditRevisionEntity.getRevisionId());
	}

	// Keeps class names distinct: after Academy then AcademyCustomData the text is "Academy ,
	// AcademyCustomData", and a second Academy change leaves it unchanged.
	if (!(requestContextModel.getEntityNames().contains(classSimpleName)))
	{
	    if (requestContextModel.getClassNames() != null)
	    {
		requestContextModel.setClassNames(requestContextModel.getClassNames() + " , " + classSimpleName);
	    }
	    else
	    {
		requestContextModel.setClassNames(classSimpleName);
	    }
	    requestContextModel.getEntityNames().add(classSimpleName);
	}
	auditRevisionEntity.setClassNames(requestContextModel.getClassNames());
    }

}
