/*
 * Bundles one marksheet job's header model, its sub-level model, a list of detail models, a list
 * of variant-level models and a save flag into a single object, extending BaseEntity so the
 * inherited state travels with it. Its getters and setters only store and return the references
 * they are given, with no checks, so every field stays null until set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

public class MarksheetJobCommonModel extends BaseEntity
{
	private MarksheetJobModel marksheetJobModel;
	private MarksheetJobSubLevelModel marksheetJobSubLevelModel;
	/**
	 * Holds the caller's list itself, not a copy, so later changes to that list show through here.
	 */
	private List<MarksheetJobDetailsModel> marksheetJobDetailsModel;
	private List<MarksheetJobVariantLevelsForSaveModel> marksheetJobVariantLevelsForSaveModel;
	/**
	 * A Boolean that reads null until set; unboxing it to boolean while null throws
	 * NullPointerException.
	 */
	private Boolean isSaveMarksheetData;
	
	public MarksheetJobModel getMarksheetJobModel()
	{
		return marksheetJobModel;
	}

	public void setMarksheetJobModel(MarksheetJobModel marksheetJob)
	{
		this.marksheetJobModel = marksheetJob;
	}

	public MarksheetJobSubLevelModel getMarksheetJobSubLevelModel()
	{
		return marksheetJobSubLevelModel;
	}

	public void setMarksheetJobSubLevelModel(MarksheetJobSubLevelModel marksheetJobSubLevel)
	{
		this.marksheetJobSubLevelModel = marksheetJobSubLevel;
	}

	public List<MarksheetJobDetailsModel> getMarksheetJobDetailsModel()
	{
		return marksheetJobDetailsModel;
	}

	public void setMarksheetJobDetailsModel(List<MarksheetJobDetailsModel> marksheetJobDetails)
	{
		this.marksheetJobDetailsModel = marksheetJobDetails;
	}

	public List<MarksheetJobVariantLevelsForSaveModel> getMarksheetJobVariantLevelsForSaveModel()
	{
		return marksheetJobVariantLevelsForSaveModel;
	}

	public void setMarksheetJobVariantLevelsForSaveModel(List<MarksheetJobVariantLevelsForSaveModel> marksheetJobVariantLevelsForSave)
	{
		this.marksheetJobVariantLevelsForSaveModel = marksheetJobVariantLevelsForSave;
	}

	public Boolean getIsSaveMarksheetData()
	{
		return isSaveMarksheetData;
	}

	public void setIsSaveMarksheetData(Boolean isSaveMarksheetData)
	{
		this.isSaveMarksheetData = isSaveMarksheetData;
	}
}
