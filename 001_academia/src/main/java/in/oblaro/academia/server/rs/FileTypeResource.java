/*
 * Exposes a single COREERP-protected GET endpoint under /fileTypeResource that loads every file
 * type from FileTypeService and returns them as name/value pairs, converting each one with the
 * injected Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FileType;
import in.oblaro.academia.server.service.FileTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/fileTypeResource")
@Api(value = "File Type")
public class FileTypeResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private FileTypeService fileTypeService;

    @GET
    @Path("/findAll")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class ,responseContainer = "List")
    public List<WSNameValue> findAll() {
        // The result keeps the service's order, and each entity is converted to a name/value pair
        // by the Dozer mapping.
        List<FileType> fileTypes = fileTypeService.findAll();
        List<WSNameValue> wsFileTypes = new ArrayList<>(fileTypes.size());
        for (FileType fileType : fileTypes) {
            WSNameValue wsNameValue = mapper.map(fileType, WSNameValue.class);

            wsFileTypes.add(wsNameValue);
        }
        return wsFileTypes;
    }

}
