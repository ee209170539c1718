package in.oblaro.academia.server.batch.listener;

import in.oblaro.academia.server.model.WSImportDepartmentLoderModel;

import org.springframework.batch.item.ItemProcessor;

/**
 * Drops the footer line of the department import so that it is not written.
 */
public class SkipFooterLineItemProcessor
		implements ItemProcessor<WSImportDepartmentLoderModel, WSImportDepartmentLoderModel> {

	@Override
	public WSImportDepartmentLoderModel process(WSImportDepartmentLoderModel item) throws Exception {
		// Return null to skip the item, or return the item to process normally
		if (item.getSkipFooter() != null && item.getSkipFooter().contains("uitslae.dat")) {
			// A null return filters the item out, so the writer never receives it.
			return null;
		}
		return item;
	}
}
