/*
 * Stores and looks up which report template each academy location uses for a template code.
 * Creating a mapping first checks every selected location for a clash, then copies one web-service
 * configuration into one entity per location. Lookups take the template from the location's
 * configuration, falling back to the default template for the code when the configuration has
 * none. The receipt-printing lookup also checks whether a header logo can be read from the image
 * directory, and a null location id means the logged-in user's location.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReportTemplateConfiguration;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CodeValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;

import java.io.File;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateConfigurationService")
public class ReportTemplateConfigurationServiceImpl extends GenericServiceImpl<ReportTemplateConfiguration> implements ReportTemplateConfigurationService{

	@Autowired
	@Qualifier("reportTemplateConfigurationDAO")
	private ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	ReportTemplateDAO reportTemplateDAO;
	
	/**
	 * Folder joined with File.separatorChar and an image name to build the path of header logo
	 * files.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	@Autowired
	private FileHandler fileHandler;

	@Autowired
	AcademyLocationDAO  academyLocationDAO;
	
	ReportTemplateConfigurationServiceImpl() {
	}
	
	@Override
	public GenericDAO<ReportTemplateConfiguration, Long> getBaseDAO() {
		return reportTemplateConfigurationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllTemplateByAcademyLocation(Long academyLocationId,String templateName,String templateType) {
		// A null location id falls back to the logged-in user's academy location.
		Long locationId=academyLocationId!=null?academyLocationId:academiaHelper.getLoggedInAcademyLocationId();
		return reportTemplateConfigurationDAO.findAllTemplateByAcademyLocation(locationId,templateName, templateType, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ReportTemplateConfiguration findById(Long id) {
		return reportTemplateConfigurationDAO.findById(id);
	}
	
	/**
	 * Returns NOT_UNIQUE as soon as any selected location already has the template code, before
	 * anything is created, so one clashing location means no rows are written. Otherwise the
	 * shared request object is pointed at each location in turn and mapped by Dozer to a fresh
	 * entity. With locations A and B, two rows are created that differ only in location.
	 */
	@Override
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public String saveReportTemplateMapping(WSReportTemplateConfiguration wsReportTemplateConfiguration,String commonFileName) {
		List<Long> academyLocationIds=wsReportTemplateConfiguration.getAcademyLocationIds();
		for (Long academyLocationId : academyLocationIds) {
			Boolean flag=isUnique(academyLocationId, wsReportTemplateConfiguration.getTemplateCode(), null);
			if(!flag){
				return "NOT_UNIQUE"; 
			}
		}
		for (Long academyLocationId : academyLocationIds) {
			WSNameValue tmp=new WSNameValue();
			tmp.setId(academyLocationId);
			wsReportTemplateConfiguration.setAcademyLocation(tmp);
			ReportTemplateConfiguration reportTmpConfig=mapper.map(wsReportTemplateConfiguration, ReportTemplateConfiguration.class);
			reportTemplateConfigurationDAO.create(reportTmpConfig);
		}
		return "SUCCESS";
	}

	/**
	 * True when the DAO finds no configuration for the location, code and id;
	 * saveReportTemplateMapping passes null for id.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public boolean isUnique(Long academyLocationId,String templateCode,Long id) {
		ReportTemplateConfiguration obj=reportTemplateConfigurationDAO.isUnique(academyLocationId,templateCode,id);
		if (obj != null) {
			return false;
		}
		return true;
	}

	/**
	 * True when a template resolves for the code at the logged-in user's location. The location's
	 * configured template is used if present, and the default template for the code otherwise.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean findReportTemplateConfigurationByCodeAndAcademyLocationId(String code) {
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(code, academiaHelper.getLoggedInAcademyLocationId());
		ReportTemplate reportTemplate = null;
		if(reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfiguration.getReportTemplate();
		}else {
			reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(code);
		}
		if ( reportTemplate == null) {
			return false;
		}
		return true;
	}
	/**
	 * Same resolution as the one-argument overload, but for the given location id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean findReportTemplateConfigurationByCodeAndAcademyLocationId(String code,Long academyLocationId) {
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(code, academyLocationId);
		ReportTemplate reportTemplate = null;
		if(reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfiguration.getReportTemplate();
		}else {
			reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(code);
		}
		if ( reportTemplate == null) {
			return false;
		}
		return true;
	}
	/**
	 * Reports whether receipt printing can go ahead for the code at the given location, or at the
	 * logged-in location when none is given. A configured template needs its primary header logo
	 * to be readable. For a default template the location's path is the image name: a readable
	 * file gives true and an unreadable non-empty name gives false. A null or empty name passes to
	 * the next block. No template at all gives false.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean findReportTemplateConfigurationByCodeAndAcademyLocationIdForReceiptPrinting(String code,Long academyLocationId) {
		Long alId=0L;
		if(academyLocationId==null) {
			alId=academiaHelper.getLoggedInAcademyLocationId();
		}else {
			alId=academyLocationId;
		}
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(code, alId);
		ReportTemplate reportTemplate = null;
		Boolean reportTemplateFromReportTemplateConfiguration = false;
		if(reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfiguration.getReportTemplate();
			reportTemplateFromReportTemplateConfiguration=true;
		}else {
			reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(code);
		}
		// reportTemplateConfiguration is non-null here, because the flag is set only when a
		// configured template was found.
		if ( reportTemplate != null && reportTemplateFromReportTemplateConfiguration) {
			String imageName=reportTemplateConfiguration.getPrimaryHeaderLogo();
			try {
				fileHandler.read(imageDir+File.separatorChar+imageName);
				return true;
			}catch(Exception e) {
				return false;
			}
			
		}
		if ( reportTemplate != null && !reportTemplateFromReportTemplateConfiguration) {
			AcademyLocation academyLocation=academyLocationDAO.findById(alId);
			String imageName=academyLocation.getPath();
			try {
				fileHandler.read(imageDir+File.separatorChar+imageName);
				return true;
			}catch (Exception e) {
				if(imageName !=null && !imageName.equalsIgnoreCase("")) {
					return false;
				}
			}
			
		}
		// Reached only for a default template whose location image name is null or empty and could
		// not be read; it reads again and returns true either way.
		if ( reportTemplate != null && !reportTemplateFromReportTemplateConfiguration) {
			AcademyLocation academyLocation=academyLocationDAO.findById(alId);
			String imageName=academyLocation.getPath();
			try {
				fileHandler.read(imageDir+File.separatorChar+imageName);
				return true;
			}catch (Exception e) {
				return true;
			}
			
		}
		if ( reportTemplate == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the location's configuration row as the DAO finds it, with no fallback to a default
	 * template.
	 */
	@Override
	@Transactional
	public ReportTemplateConfiguration findByTemplateCodeAndAcademyLocation(String templateCode, Long academyLocationId) {
		return reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(templateCode,academyLocationId);
	}
	/**
	 * Passes the location id and the name and type lists straight to the DAO, with no logged-in
	 * location fallback here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CodeValueModel> findAllTemplateByAl(Long academyLocationId, List<String> templateName,
			List<String> templateType) {
		return reportTemplateConfigurationDAO.findAllTemplateByAl(academyLocationId,templateName, templateType);
	}

}
