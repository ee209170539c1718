/*
 * Declares variant-level operations over GenericService typed to MarksheetJobVariantLevels. The
 * declared calls cover template lookups, grid listings, level creation from a save model, and a
 * publish lookup keyed by course variants.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.model.MarksheetJobVariantLevelsForSaveModel;
import in.oblaro.academia.server.model.MarksheetJobVariantLevelsListingModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface MarksheetJobVariantLevelsService extends GenericService<MarksheetJobVariantLevels> {

	/**
	 * Takes the same first three arguments as findAllMarksheetTemplateByAcademyLocation, but
	 * returns name-value pairs rather than ReportTemplateConfiguration entities and has no
	 * publishToParent filter.
	 */
	List<NameValueModel> findAllTemplateByAcademyLocation(Long locationId, String name, String reportFor);

	List<MarksheetJobVariantLevelsListingModel> gridData(DataListCriteria criteria, Long marksheetJobId, Long programId);

	List<MarksheetJobVariantLevelsListingModel> marksheetJobEvaluationPlanNames(DataListCriteria criteria,
			Long marksheetJobId, Long programId);

	/**
	 * Accepts a single save model and returns a list of Long values.
	 */
	List<Long> createLevels(MarksheetJobVariantLevelsForSaveModel marksheetJobVariantLevelsForSaveModels);

	List<ReportTemplateConfiguration> findAllMarksheetTemplateByAcademyLocation(Long locationId, String name,
			String reportFor, String publishToParent);

	List<Long> getWhetherPublishMarksheetByCourseVariant(List<Long> courseVariants);

}
