/*
 * Adds an /all listing to the base entity resource for completion types. Each entity is mapped to
 * a WSCompletionListModel, and then fields computed from the entity's collections are filled in.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSCompletion;
import in.oblaro.academia.common.wsentity.WSCompletionListModel;
import in.oblaro.academia.server.entity.Completion;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.security.access.prepost.PreAuthorize;

public abstract class AbstractCompletionResource<E extends Completion, W extends WSCompletion>
		extends AbstractBaseResource<E, W> {

	/**
	 * @param entityClass   entity class
	 * @param wsEntityClass web service entity class
	 */
	public AbstractCompletionResource(Class<E> entityClass, Class<W> wsEntityClass) {
		super(entityClass, wsEntityClass);
	}

	@GET
	@Path("/all")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCompletionListModel> findAll() {
		List<E> entityList = getService().findAll();
		// An empty result from the service gives an empty JSON list.
		List<WSCompletionListModel> listModelList = new ArrayList<>(entityList.size());
		if (entityList.size() > 0) {
			for (E entity : entityList) {
				WSCompletionListModel listModel = getMapper().map(entity, WSCompletionListModel.class);
				mapAdditionalFields(entity, listModel);
				listModelList.add(listModel);
			}
		}
		return listModelList;
	}

	/**
	 * isCheckList is true when the entity has any checklist items, issueCertificates is the number
	 * of its certificates, and returnDocuments is set to 0. For example, two checklist items and
	 * three certificates give true, 3 and 0. These values replace whatever Dozer copied into the
	 * same fields.
	 */
	private void mapAdditionalFields(E entity, WSCompletionListModel listModel) {
		// Default value Start
		Integer returnDocuments = 0;
		Boolean isCheckList = Boolean.FALSE;
		// Default value end
		if (!isCheckList) {
			isCheckList = !entity.getCompletionTransactionTypeChecklistItems().isEmpty();
		}
		listModel.setIsCheckList(isCheckList);
		listModel.setIssueCertificates(entity.getCompletionTransactionTypeCertificates().size());
		listModel.setReturnDocuments(returnDocuments);
	}

}
