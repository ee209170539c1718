/*
 * Declares a service over InvtPublisherMaster entities, adding one listing filtered by search
 * text.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.InvtPublisherMaster;

import java.util.List;

public interface InventoryPublisherMasterService extends GenericService<InvtPublisherMaster> {

    List<InvtPublisherMaster> getInventoryPublisherMasterList(String searchText);
}
