/*
 * Returns every media record as web entities to clients holding the COREERP authority, converting
 * each record with Dozer.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSMedia;
import in.oblaro.academia.server.entity.Media;
import in.oblaro.academia.server.service.MediaService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/media")
public class MediaResource {

	@Autowired
	private MediaService mediaService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * The result is cached in the standardMaster cache under the fixed key 'media', so once the
	 * entry exists the service is not queried again until the entry is evicted.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'media'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMedia> findAll() {
		List<Media> medias = mediaService.findAll();
		List<WSMedia> wsMedias = new ArrayList<>(medias.size());
		WSMedia wsMedia;
		for (Media media : medias) {
			// Each record is mapped on its own into a list presized to the number of records.
			wsMedia = mapper.map(media, WSMedia.class);
			wsMedias.add(wsMedia);
		}
		return wsMedias;
	}
}
