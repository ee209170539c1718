package in.oblaro.academia.server.batch.tokenizer;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.exception.CustomIncorrectTokenCountException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ImportUtilityMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.transform.DelimitedLineTokenizer;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.batch.item.file.transform.IncorrectTokenCountException;
import org.springframework.beans.factory.annotation.Autowired;

/*
 * This class tokenizes a row line from the uploaded file into a FieldSet
 * It takes import-master code as input which is used to fetch All the headers with same import-master code
 * 
 */

public class CsvHeaderBasedLineTokenizer extends DelimitedLineTokenizer {

	private String importUtilityMasterCode;
	/**
	 * Cached for the life of this tokenizer: the loader headers are fetched on the first tokenized
	 * line and reused for every later line.
	 */
	private String[] headerLabels = null;

	private Long jobDBid;

	@Autowired
	LoaderHeaderService loaderHeaderService;

	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	ImportUtilityMasterService importUtilityMasterService;

	public void setImportUtilityMasterCode(String importUtilityMasterCode) {
		this.importUtilityMasterCode = importUtilityMasterCode;
	}

	public void setJobDBid(Long jobDBid) {
		this.jobDBid = jobDBid;
	}

	@Override
	public FieldSet tokenize(String line) {

		// Only if import-master code is passed it will be fetched loader headers for
		// given code, else default set of headers will be used
		if (StringUtils.isNotBlank(importUtilityMasterCode)) {

			// For first time, if header labels are not fetched it will fetch all labels
			// from loader header table based on academy location
			if (headerLabels == null) {
				// This needs a logged-in academy location; the location found and its terminology
				// are used without null checks.
				Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

				AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);

				String terminology = academyLocation.getTerminology().getCodeName();

				// Only a terminology code name equal to "School", ignoring case, selects the
				// school headers; every other terminology selects the non-school set.
				boolean isSchool = "School".equalsIgnoreCase(terminology);

				List<LoaderHeader> loaderHeaders = loaderHeaderService.findAllByTerminologyAndLoaderCode(isSchool,
						importUtilityMasterCode);

				ArrayList<String> tempHeaderLabels = new ArrayList<String>();
				for (LoaderHeader loaderHeader : loaderHeaders) {
					tempHeaderLabels.add(loaderHeader.getHeaderLabel());
				}

				headerLabels = tempHeaderLabels.toArray(new String[tempHeaderLabels.size()]);

			}

			// Names are applied only when none are set, so names set on this tokenizer beforehand
			// take precedence over the loader headers.
			if (!hasNames()) {
				setNames(headerLabels);
			}

		}

		FieldSet fieldSet = null;
		// A token-count mismatch is rethrown with jobDBid attached, keeping the expected count,
		// actual count and input line from the original exception.
		try {
			fieldSet = super.tokenize(line);
		} catch (IncorrectTokenCountException e) {
			throw new CustomIncorrectTokenCountException(jobDBid, e.getExpectedCount(), e.getActualCount(),
					e.getInput());
		}
		return fieldSet;
	}

}
