package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	@Autowired
	@Qualifier(value = "applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	// Reads the file at the given path and returns its content Base64-encoded
	private String fileContent(String path) {
		byte[] fileContent = fileHandler.read(path);
		return Base64.getEncoder().encodeToString(fileContent);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void submitPayLater(String code) {
		Application application = applicationDAO.findApplicationByCode(code);
		Long id = application.getId();
		// Events fire only when the stored application has an id; otherwise the call does nothing.
		if (id != null) {
			// Both events get the same context array, holding only the application id.
			Object[] contextData = {id};
			// The parent pay-later event is raised before the velocity event, each through its own
			// injected processor.
			userTriggerEventProcessorService.processEvent("PARENT_PAY_LATER_APPLICANT", contextData);
			userTriggeredEventProcessorService.processEvent("PAY_LATER_APPLICANT_PARENT_VELOCITY", contextData);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Application findApplicationById(Long applicationId) {

		return applicationDAO.findApplicationById(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findApplicationByNationalIdOrPassportNo(String nationalId) {
		// Always returns a new mutable list, never null: empty when the DAO gives null or no ids.
		List<Long> applicationIds = new ArrayList<>();
		List<Long> applicationIdListByNationalIdAndPassportNo = applicationDAO.findApplicationByNationalIdAndPassportNo(nationalId);
		if(applicationIdListByNationalIdAndPassportNo!=null && !applicationIdListByNationalIdAndPassportNo.isEmpty()){
			applicationIds.addAll(applicationIdListByNationalIdAndPassportNo);
		}
		return applicationIds;
	}

}
