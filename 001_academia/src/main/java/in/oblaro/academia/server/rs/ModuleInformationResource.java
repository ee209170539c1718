/*
 * Lets COREERP users read and save module settings and their form fields, keeping a module's
 * editable flag and its fields' editable flags in step. Incoming JSON objects are mapped with
 * Dozer into entities and handed to the module and form-field services. Saving modules pushes the
 * first module's flag down onto every field of that module. Saving fields pulls the flag back up,
 * so the module is editable when at least one field is. Reads map entities back into transport
 * objects.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSFormFieldInformation;
import in.oblaro.academia.common.wsentity.WSModuleInformation;
import in.oblaro.academia.server.entity.FormFieldInformation;
import in.oblaro.academia.server.entity.ModuleInformation;
import in.oblaro.academia.server.service.FormFieldInformationService;
import in.oblaro.academia.server.service.ModuleInformationService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/moduleInformationResource")
public class ModuleInformationResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ModuleInformationService moduleInformationService;

    @Autowired
    private FormFieldInformationService formFieldInformationService;

    /**
     * Saves every module in the list, then copies only the first module's isEditable value onto
     * every form field stored under that module's id. Example: if the first module arrives with
     * isEditable false, each of its fields is set false and saved; with true, each is set true.
     * Modules after the first never change any field. The first module's isEditable must be
     * non-null, since equals is called on it.
     */
    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(List<WSModuleInformation> wsModuleInformation){
        List<ModuleInformation> moduleInformationList = new ArrayList<>();
        for(WSModuleInformation wsModule: wsModuleInformation){
            ModuleInformation moduleInformation = mapper.map(wsModule, ModuleInformation.class);
            moduleInformationList.add(moduleInformation);
        }
        moduleInformationService.updateAll(moduleInformationList);
        // The field cascade runs only when the list is non-empty and its first entry is non-null,
        // so an empty request saves nothing beyond the module call above.
        if(!moduleInformationList.isEmpty() && moduleInformationList.get(0) != null){
            List<FormFieldInformation> formFieldInformationList = new ArrayList<>();
            List<FormFieldInformation> formFieldInformation = formFieldInformationService.formFieldInformationByModuleInformId(moduleInformationList.get(0).getId());
            if(moduleInformationList.get(0).getIsEditable().equals(Boolean.FALSE)){
                for(FormFieldInformation formFieldInfo: formFieldInformation){
                    formFieldInfo.setIsEditable(Boolean.FALSE);
                    formFieldInformationList.add(formFieldInfo);
                }
            } else {
                for(FormFieldInformation formFieldInfo: formFieldInformation){
                    formFieldInfo.setIsEditable(Boolean.TRUE);
                    formFieldInformationList.add(formFieldInfo);
                }
            }
            formFieldInformationService.updateAll(formFieldInformationList);
        }
    }

    /**
     * Saves the given fields, then recomputes the editable flag of the module that the first field
     * points to. The module becomes editable if any field in the request is editable, and
     * otherwise it becomes not editable. Example: flags false, true, false give isChecked true, so
     * the module is saved as editable; all false saves it as not editable. Each field's isEditable
     * must be non-null because equals is called on it.
     */
    @POST
    @Path("/updateAllFormFieldInformation")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void updateAllFormFieldInformation(List<WSFormFieldInformation> wsFormFieldInformation){
        List<FormFieldInformation> formFieldInformationList = new ArrayList<>();
        for(WSFormFieldInformation wsFormFieldItem: wsFormFieldInformation) {
            FormFieldInformation formFieldInformation = mapper.map(wsFormFieldItem, FormFieldInformation.class);
            // The nested module is mapped and set separately so that each saved field keeps its
            // link to a module entity.
            formFieldInformation.setModuleInformation(mapper.map(wsFormFieldItem.getWsModuleInformation(), ModuleInformation.class));
            formFieldInformationList.add(formFieldInformation);
        }
        formFieldInformationService.updateAll(formFieldInformationList);
        Boolean isChecked = Boolean.FALSE;
        for(WSFormFieldInformation wsFormField: wsFormFieldInformation){
            if(wsFormField.getIsEditable().equals(Boolean.TRUE)){
              isChecked = Boolean.TRUE;
                break;
            }
        }
        if(wsFormFieldInformation != null && !wsFormFieldInformation.isEmpty() && wsFormFieldInformation.get(0).getWsModuleInformation() != null) {
            // The module is reloaded by id from the first field's module reference, so only that
            // one module's flag changes, even if the request holds fields of several modules.
            ModuleInformation moduleInformation = moduleInformationService.findById(wsFormFieldInformation.get(0).getWsModuleInformation().getId());
            if (isChecked.equals(Boolean.TRUE)) {
                moduleInformation.setIsEditable(Boolean.TRUE);
            } else {
                moduleInformation.setIsEditable(Boolean.FALSE);
            }
            moduleInformationService.update(moduleInformation);
        }
    }

    /**
     * Returns the modules the service finds for the portal id, each mapped to its transport form,
     * in the service's order.
     */
    @GET
    @Path("/moduleInformationByPortalId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSModuleInformation> moduleInformationByPortalId(@QueryParam("portalId") Long portalId){
        List<ModuleInformation> moduleInformations = moduleInformationService.moduleInformationByPortalId(portalId);
        return moduleInformations.stream()
                .map(moduleInformation -> mapper.map(moduleInformation, WSModuleInformation.class))
                .collect(Collectors.toList());
    }

    /**
     * Returns a module's form fields, attaching each field's module as a separately mapped object,
     * mirroring the save path so clients receive the module with every field.
     */
    @GET
    @Path("/formFieldInformationByModuleInformId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSFormFieldInformation> formFieldInformationByModuleInformId(@QueryParam("moduleInformationId") Long moduleInformationId){
        List<FormFieldInformation> formFieldInformations = formFieldInformationService.formFieldInformationByModuleInformId(moduleInformationId);
        List<WSFormFieldInformation> wsFormFieldInformation = new ArrayList<>();
        for(FormFieldInformation formFieldInformation: formFieldInformations){
            WSFormFieldInformation wsFormFieldInfo = mapper.map(formFieldInformation, WSFormFieldInformation.class);
            wsFormFieldInfo.setWsModuleInformation(mapper.map(formFieldInformation.getModuleInformation(), WSModuleInformation.class));
            wsFormFieldInformation.add(wsFormFieldInfo);
        }
        return wsFormFieldInformation;
    }
}
