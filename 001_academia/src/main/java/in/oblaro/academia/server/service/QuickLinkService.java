/*
 * Overrides findAll for QuickLink entities, which narrows nothing in the signature, and adds a
 * web-model listing by portal id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSQuickLink;
import in.oblaro.academia.server.entity.QuickLink;

import java.util.List;

public interface QuickLinkService extends GenericService<QuickLink> {
    @Override
    List<QuickLink> findAll();

    List<WSQuickLink> findAllQuickLinkDataByPortalId(Long portalId);

}
