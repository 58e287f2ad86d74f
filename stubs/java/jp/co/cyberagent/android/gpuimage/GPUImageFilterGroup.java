// Stand-in for GPUImage's GPUImageFilterGroup (jp.co.cyberagent.android.gpuimage): filters applied one
// after the other.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public GPUImageFilterGroup() {
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter != null) filters.add(filter);
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
