package in.oblaro.docgen.resource;

import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;
import in.oblaro.docgen.service.DynamicDocumentTypeService;
import in.oblaro.docgen.wstransformer.WSDynamicDocumentTransformer;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
@Component("dynamicDocumentTypeResource")
@Path("/dynamicDocumentTypeResource")
public class DynamicDocumentTypeResource {

    @Autowired
    private DynamicDocumentTypeService dynamicDocumentTypeService;

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    public WSDynamicDocumentType findById(@QueryParam("id") Long id) {
        return WSDynamicDocumentTransformer.convertToWS(dynamicDocumentTypeService.findById(id));
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSDynamicDocumentType> findAll() {
        List<WSDynamicDocumentType> types = new ArrayList<>();
        for (DynamicDocumentType type : dynamicDocumentTypeService.findAll()) {
            types.add(WSDynamicDocumentTransformer.convertToWS(type));
        }
        return types;
    }
}
