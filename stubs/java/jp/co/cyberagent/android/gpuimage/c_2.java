// Stand-in for GPUImage's GPUImageFilterGroup (jp.co.cyberagent.android.gpuimage) under its shrunken
// name c_2: filters applied one after the other; a(filter) = addFilter.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends d_2 {
    private final List<d_2> filters = new ArrayList<>();

    public c_2() {
    }

    public void a(d_2 filter) {
        if (filter != null) filters.add(filter);
    }

    public List<d_2> getFilters() {
        return filters;
    }
}
