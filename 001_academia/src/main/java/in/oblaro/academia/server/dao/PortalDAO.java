/*
 * Declares Portal lookups: portals for an id list, a per-user portal check, and portals for quick
 * links.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Portal;

import java.util.List;

public interface PortalDAO extends GenericDAO<Portal, Long> {

   public List<Portal> findByPortalIds(List<Long> hasPref);
   /**
    * Returns a boxed Boolean, so unboxing a null result throws NullPointerException.
    */
   public Boolean findByUserCodeAndPortalId(String userCode,Long portalId);
   List<Portal> findAllPortalForQuickLink(List<Long> portalIds);
}
