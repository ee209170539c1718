/*
 * Returns the caste categories as name-value pairs in a fixed display order. The result is cached
 * in the standardMaster cache under the key caste_categories, so later calls reuse the first list
 * until that cache entry is cleared. Categories are split into two groups by sequence, each group
 * is sorted on its own, and the groups are joined and then mapped with Dozer.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.service.CasteCategoryService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
@Path("/castCategory")
@Api(value = "Caste Category")
public class CasteCategoryResource {

    @Autowired
    private CasteCategoryService casteCategoryService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'caste_categories'")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAll() {
        List<CasteCategory> casteCategories = casteCategoryService.findAll();
        List<CasteCategory> casteCategoriesWithSequence = new ArrayList<>();
        List<CasteCategory> casteCategoriesWithoutSeq = new ArrayList<>();
        final List<CasteCategory> finalCastCategoriesList = new ArrayList<>();
        // When the service returns no categories, the method returns null rather than an empty
        // list.
        if (!casteCategories.isEmpty()) {
            for (CasteCategory splitingWithSequence : casteCategories) {
                // The first group takes entries with a positive or missing sequence. The second
                // loop takes those with a zero or negative sequence, so every entry lands in
                // exactly one group.
                if (splitingWithSequence.getSequence() == null || splitingWithSequence.getSequence().intValue() > 0) {
                    casteCategoriesWithSequence.add(splitingWithSequence);
                }
            }
            for (CasteCategory splitingWithoutSequence : casteCategories) {
                if (splitingWithoutSequence.getSequence() != null && splitingWithoutSequence.getSequence().intValue() <= 0) {
                    casteCategoriesWithoutSeq.add(splitingWithoutSequence);
                }
            }
            List<WSNameValue> wsCasteCategories = new ArrayList<>(casteCategories.size());
            // Positive sequences sort in ascending order, and any pair involving a missing
            // sequence compares as equal. The zero-or-negative group goes after them, sorted by
            // value. For example, sequences 3 and 1 plus zero-sequence values Zulu and Alpha come
            // out as 1, 3, Alpha, Zulu.
            Collections.sort(casteCategoriesWithSequence, new Comparator<CasteCategory>() {
                @Override
                public int compare(CasteCategory o1, CasteCategory o2) {
                    if (o1 != null && o1.getSequence() != null && o2 != null && o2.getSequence() != null) {
                        return o1.getSequence().compareTo(o2.getSequence());
                    }
                    return 0;
                }
            });
            finalCastCategoriesList.addAll(casteCategoriesWithSequence);
            Collections.sort(casteCategoriesWithoutSeq, new Comparator<CasteCategory>() {
                @Override
                public int compare(CasteCategory o1, CasteCategory o2) {
                    if (o1 != null && o1.getValue() != null && o2 != null && o2.getValue() != null) {
                        return o1.getValue().compareTo(o2.getValue());
                    }
                    return 0;
                }
            });
            finalCastCategoriesList.addAll(casteCategoriesWithoutSeq);
            if (finalCastCategoriesList.size() > 0) {
                for (CasteCategory casteCategory : finalCastCategoriesList) {
                    wsCasteCategories.add(mapper.map(casteCategory, WSNameValue.class));
                }
            }
            return wsCasteCategories;
        }
        return null;
    }
}
