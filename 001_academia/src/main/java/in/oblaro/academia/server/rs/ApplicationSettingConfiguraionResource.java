/*
 * Exposes REST endpoints for application setting configurations: a bulk save across several
 * program selection processes, an update by record id, and a lookup by program selection process
 * id. The save path maps the incoming JSON to an entity, loads the records already stored for the
 * requested process ids, and indexes them by process id. For each id it then updates the existing
 * record or creates a new one. When a document is attached, the file is read from the configured
 * temp directory and stored as a document before the configuration is saved. Every endpoint
 * requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSApplicationSettingConfiguration;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicationSettingConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/saveApplicationSettingConfiguration")
public class ApplicationSettingConfiguraionResource {

	@Autowired
	private ApplicationSettingConfigurationService applicationSettingConfigurationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private FileHandler fileHandler;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void save(WSApplicationSettingConfiguration wsApplicationSettingConfig) {

		ApplicationSettingConfiguration applicationSettingConfig = mapper.map(wsApplicationSettingConfig,
				ApplicationSettingConfiguration.class);

		// The process ids come from DAOUtil.toLongArray; Arrays.asList wraps that array in a
		// fixed-size list, which drives both the lookup and the loop below.
		List<Long> idList = Arrays.asList(DAOUtil.toLongArray(wsApplicationSettingConfig.getMultipleProgramSelectionPorcessIds()));

		List<ApplicationSettingConfiguration> oldData = applicationSettingConfigurationService.getAllConfiguredRecords(idList);
		
		// Keyed by process id, so the loop can tell update from create with one lookup. If two
		// stored records share a process id, the later one in oldData wins.
		Map<Long,ApplicationSettingConfiguration> map = new HashMap<Long,ApplicationSettingConfiguration>();
		
		for (ApplicationSettingConfiguration applicationSettingConfiguration : oldData) {
			
			map.put(applicationSettingConfiguration.getProgramSelectionProcess().getId(), applicationSettingConfiguration);
		
		}
		
		for (Long processID : idList) {
			
			
			// Each id gets a freshly mapped entity, so records saved for different processes never
			// share one instance.
			applicationSettingConfig = mapper.map(wsApplicationSettingConfig,
					ApplicationSettingConfiguration.class);
			
			ProgramSelectionProcess programSelectionId = new ProgramSelectionProcess();
			programSelectionId.setId(processID);
			
			applicationSettingConfig.setProgramSelectionProcess(programSelectionId);
			
			
			// A separate document record is created for each process id in the list. For example,
			// three ids with one attachment read the temp file three times and create three
			// documents.
			if (wsApplicationSettingConfig.getDocumentId() !=null) {
				
				Document document = mapper.map(wsApplicationSettingConfig.getDocumentId(), Document.class);
				byte[] content = fileHandler.read(resolveTempFile(document.getPath()));
				document.setContent(content);
				long docid = documentService.create(document);
				document.setId(docid);
				applicationSettingConfig.setDocumentId(document);
				
			}
			
			// Copying id and version from the stored record makes update act on that row. Ids with
			// no stored record are inserted instead.
			if(map.containsKey(processID)) {
				
				applicationSettingConfig.setId(map.get(processID).getId());
				applicationSettingConfig.setVersion(map.get(processID).getVersion());
				
				applicationSettingConfigurationService.update(applicationSettingConfig);
			}else {
				
				
				applicationSettingConfigurationService.create(applicationSettingConfig);
				
			}
			
		
		}	

		
		
	}

	/**
	 * Checks that the name stays inside tempDir once resolved and normalised. For example, with
	 * tempDir "/tmp/docs", "a.pdf" gives "/tmp/docs/a.pdf", while "../x" normalises to "/tmp/x"
	 * and throws. Path.startsWith compares whole name elements, so "/tmp/docs2" does not count as
	 * inside "/tmp/docs". The returned string is built from the raw tempDir and name, not from the
	 * normalised path.
	 */
	private String resolveTempFile(String name) {
		// String.valueOf turns a null path into the text "null" instead of failing here.
		String fileName = String.valueOf(name);
		java.nio.file.Path base = java.nio.file.Paths.get(tempDir).toAbsolutePath().normalize();
		java.nio.file.Path file = base.resolve(fileName).normalize();
		if (!file.startsWith(base)) {
			throw new IllegalArgumentException("Invalid document path");
		}
		return tempDir + File.separatorChar + fileName;
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSApplicationSettingConfiguration update(WSApplicationSettingConfiguration wsApplicationSettingConfig) {

		
			// If the id is not found, the request is mapped onto a new record. After saving, the
			// record is read again by its saved id so the response shows what was stored.
			ApplicationSettingConfiguration applicationSettingConfig = applicationSettingConfigurationService
					.findById(wsApplicationSettingConfig.getId());

			if (applicationSettingConfig == null) {
				applicationSettingConfig = new ApplicationSettingConfiguration();
				
			}

			// The mapper copies the request's fields onto the loaded (or new) instance instead of
			// building a separate object.
			mapper.map(wsApplicationSettingConfig, applicationSettingConfig);

			applicationSettingConfig = applicationSettingConfigurationService.update(applicationSettingConfig);

			applicationSettingConfig = applicationSettingConfigurationService
					.findById(applicationSettingConfig.getId());

			return mapper.map(applicationSettingConfig, WSApplicationSettingConfiguration.class);

		
	}

	
	@GET
	@Path("/findProgramSelectionProcessIdApplicationSetting")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSApplicationSettingConfiguration findByProgramSelectionProcessId(@QueryParam(value = "programSelectionProcessId") Long programSelectionProcessId) {
		
		ApplicationSettingConfiguration applicationSettingConfig = applicationSettingConfigurationService.findByProgramSelectionProcessId(programSelectionProcessId);
		
		// When no configuration exists for the process, the endpoint returns null rather than an
		// empty object.
		if (applicationSettingConfig == null) {
			
			return null;
			
		}else {
		
		// Clearing the document on the loaded entity keeps it, and any stored content, out of the
		// mapped response.
		applicationSettingConfig.setDocumentId(null);
		
		return mapper.map(applicationSettingConfig, WSApplicationSettingConfiguration.class);
		}
		
	}


}
