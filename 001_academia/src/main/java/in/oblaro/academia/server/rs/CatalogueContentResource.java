/*
 * Serves catalogue content entries as a JSON list of name-value pairs, mapped with Dozer from
 * CatalogueContentService results and then put into display order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CatalogueContent;
import in.oblaro.academia.server.service.CatalogueContentService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("catalogueContentResource")
@Path("/catalogueContent")
public class CatalogueContentResource {

    @Autowired
    private CatalogueContentService catalogueContentService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSNameValue> findAll() {
        List<CatalogueContent> catalogueContents = catalogueContentService.findAll();
        List<WSNameValue> wsNameValueList = new ArrayList<>(catalogueContents.size());
        for (CatalogueContent catalogueContent : catalogueContents) {
            WSNameValue wsNameValue = mapper.map(catalogueContent, WSNameValue.class);
            wsNameValueList.add(wsNameValue);
        }
        // alphabetical first, then by sequence with zero-sequence entries last
        wsNameValueList = wsNameValueList.stream().
                sorted((catalogueContent1, catalogueContent2) -> catalogueContent1.getValue()
                        .toUpperCase().compareTo(catalogueContent2.getValue().toUpperCase())).
                sorted((catalogueContent1, catalogueContent2) -> {
                    // The second sort must follow the first. Sorting this ordered stream is
                    // stable, so entries with equal sequence, including all zero-sequence ones,
                    // keep the case-insensitive alphabetical order from the first sort. For
                    // example, beta 0, Alpha 2, gamma 1, delta 0 becomes Alpha 2, beta 0, delta 0,
                    // gamma 1 after the first sort, and gamma 1, Alpha 2, beta 0, delta 0 after
                    // the second.
                    if (catalogueContent1.getSequence().intValue() == 0) {
                        return catalogueContent2.getSequence().intValue() == 0 ? 0 : 1;
                    } else if (catalogueContent2.getSequence().intValue() == 0) {
                        return -1;
                    } else {
                        // Only zero is treated specially, so a negative sequence sorts ahead of
                        // the positive ones.
                        return catalogueContent1.getSequence().compareTo(catalogueContent2.getSequence());
                    }
                }).collect(Collectors.toList());
        return wsNameValueList;
    }

}
