/*
 * Offers only the inherited GenericService operations for CampaignNewDocument.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CampaignNewDocument;

public interface CampaignNewDocumentService extends GenericService<CampaignNewDocument> {

}
