/*
 * Serves Bloom's taxonomy levels as id and code pairs: findAllLevels loads every level through the
 * service and converts each one with convertToWSFlag, keeping the order the service returns.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.entity.BloomsTaxonomyLevelCSM;
import in.oblaro.academia.server.model.WSFlag;
import in.oblaro.academia.server.service.BloomsTaxonomyLevelService;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The Class BloomsTaxonomyLevelResource provides resource of Bloom's taxonomy
 * levels that provides API end points
 */
@Component
@Path("/bloomsTaxonomyLevelResource")
public class BloomsTaxonomyLevelResource {

  @Autowired
  private BloomsTaxonomyLevelService BloomsTaxonomyLevelService;

  @GET
  @Path("/findAllLevels")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  public List<WSFlag> findAllLevels() {
	  List<BloomsTaxonomyLevelCSM> data = BloomsTaxonomyLevelService.findAll();
	  // An empty level list yields an empty JSON array.
	  return data.stream().map(item -> convertToWSFlag(item)).collect(Collectors.toList());
  }
  
  /**
   * Copies only the id and the level code into a new WSFlag; no other field of the result is set.
   */
  private WSFlag convertToWSFlag(BloomsTaxonomyLevelCSM item) {
	  WSFlag level = new WSFlag();
	  level.setId(item.getId());
	  level.setFlagCode(item.getLevelCode());
	  return level;
  }


}
