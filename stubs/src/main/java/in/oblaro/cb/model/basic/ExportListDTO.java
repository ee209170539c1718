package in.oblaro.cb.model.basic;

import in.oblaro.cb.entity.SearchResultViewColumn;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// What an export needs: the columns to write, the report title and the header details of the
// academy location.
@Getter
@Setter
public class ExportListDTO {
    private Long userId;
    private Long academyLocationId;
    private String reportTitle;
    private String academyName;
    private String address;
    private String imagePath;
    private List<SearchResultViewColumn> searchResultViewColumns = new ArrayList<>();
}
