/*
 * Lists PermitDetailUrlDocument entities, either for one PermitDetail id shaped by
 * DataListCriteria or for a list of ids in one call.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PermitDetailUrlDocument;

import java.util.List;

public interface PermitDetailUrlDocumentDAO extends GenericDAO<PermitDetailUrlDocument, Long> {

	public List<PermitDetailUrlDocument>findUrlDocumentByPermitDetailId(Long permitDetailId,DataListCriteria datalistCriteria);

	public List<PermitDetailUrlDocument>findUrlDocumentByPermitDetailIds(List<Long> permitDetailId);
}
