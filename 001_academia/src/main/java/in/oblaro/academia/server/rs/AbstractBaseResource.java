/*
 * Base for JAX-RS resources that offer find, create, update and delete for one entity type. A
 * Dozer mapper converts between the persistent entity E and its web-service form W. Subclasses
 * pass both classes to the constructor and supply the service through getService, which every
 * endpoint calls. Each endpoint here requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.service.GenericService;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;

public abstract class AbstractBaseResource<E extends BaseEntity, W extends WSBaseEntity> {

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Target classes for Dozer: entityClass for incoming request bodies, wsEntityClass for
	 * findById results.
	 */
	private final Class<E> entityClass;
	private final Class<W> wsEntityClass;

	public AbstractBaseResource(Class<E> entityClass, Class<W> wsEntityClass) {
		this.entityClass = entityClass;
		this.wsEntityClass = wsEntityClass;
	}

	@GET
	@Path("/{id}")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public W findById(@PathParam("id") Long id) {
		E entity = getService().findById(id);
		return getMapper().map(entity, wsEntityClass);
	}

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(W wsEntity) {
		E entity = getMapper().map(wsEntity, entityClass);
		return getService().create(entity);
	}

	@PUT
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(W wsEntity) {
		E entity = getMapper().map(wsEntity, entityClass);
		getService().update(entity);
		// The returned id is the one the client sent in the body, not one read back from the
		// service.
		return wsEntity.getId();
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam("id") Long id) {
		getService().delete(id);
		return id;
	}

	protected abstract GenericService<E> getService();

	/**
	 * Falls back to a new, unconfigured DozerBeanMapper when none was injected. The method is
	 * synchronized so that concurrent first calls share one instance.
	 */
	public synchronized DozerBeanMapper getMapper() {
		if (mapper == null) {
			mapper = new DozerBeanMapper();
		}
		return mapper;
	}

}
