/*
 * Builds a guide filter bar with three tabs (type, sort, other). Each tab opens a drop-down panel
 * over a shared mask view. The current choices are turned into a string map and handed to an
 * OnSubmitListener. Constructors inflate the layout and find views in initView; initAction then
 * loads the arrow drawables, fills the type and sort lists, parses sex and language options from a
 * raw JSON resource and wires the click handlers. Picking a type or sort entry, pressing submit or
 * reset, or calling setParams all end in submit(), which reads the switches, list indexes and
 * adapter selections. Opening one tab closes the other two, so after any tab click at most one
 * panel is visible.
 */
package com.weltania.xiakexing.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltania.baselibrary.Util.IOUtil;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.FilterItemAdapter;
import com.weltania.xiakexing.adapter.FilterListAdapter;
import com.weltania.xiakexing.model.FilterItemModel;
import com.weltania.xiakexing.model.FilterListModel;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterView extends LinearLayout {
    private RecyclerView sex, language, typeList, sortList;
    private Button reset, submit;
    private SwitchButton has_car, has_guide_IDCard;
    private Drawable arrow_up, arrow_down;
    /**
     * Tab labels. Each shows a down arrow in the default colour while its panel is closed, and an
     * up arrow in the accent colour while it is open.
     */
    protected TextView type, sort, other;
    /**
     * Shared overlay, made visible only when a tab handler opens its own panel.
     */
    protected View maskView;
    protected LinearLayout filterOther;
    private Context context;
    private GridLayoutManager sexManager, languageManager;
    private FilterItemAdapter sexAdapter, languageAdapter;
    private FilterListAdapter typeAdapter, sortAdapter;

    /**
     * Index of the chosen row in types, sent as the "type" value; the default 0 means the first
     * entry.
     */
    private int typeParam = 0;
    /**
     * Index of the chosen row in sorts, sent as the "sort" value; the default 0 means the first
     * entry.
     */
    private int sortParam = 0;

    /**
     * Labels for the type list. Their order defines the indexes sent by submit, so reordering them
     * changes what each sent value means.
     */
    private List<String> types = new ArrayList<>();
    private List<String> sorts = new ArrayList<>();
    /**
     * Map last built by submit; it is replaced by a new map on each submit while a listener is
     * set.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Every constructor runs initView before initAction, because initAction uses the views that
     * initView finds.
     */
    public FilterView(Context context) {
        super(context);
        initView(context);
        initAction(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAction(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAction(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_filter_guide, this);
        sex = findViewById(R.id.sex);
        language = findViewById(R.id.language);
        // Sex and language options are laid out four per row.
        sexManager = new GridLayoutManager(context, 4);
        languageManager = new GridLayoutManager(context, 4);
        sex.setLayoutManager(sexManager);
        language.setLayoutManager(languageManager);
        reset = findViewById(R.id.reset);
        submit = findViewById(R.id.submit);
        has_car = findViewById(R.id.has_car);
        has_guide_IDCard = findViewById(R.id.has_guide_IDCard);
        type = findViewById(R.id.type);
        sort = findViewById(R.id.sort);
        other = findViewById(R.id.other);
        typeList = findViewById(R.id.type_list);
        filterOther = findViewById(R.id.filter_other);
        sortList = findViewById(R.id.sort_list);
        maskView = findViewById(R.id.mask_view);
    }

    private void initAction(final Context context) {
        // Bounds must be set because setCompoundDrawables draws with the drawable's existing
        // bounds; both arrows are sized to their minimum width and height.
        arrow_down = context.getResources().getDrawable(R.mipmap.arrow_down);
        arrow_down.setBounds(0, 0, arrow_down.getMinimumWidth(), arrow_down.getMinimumHeight());
        arrow_up = context.getResources().getDrawable(R.mipmap.arrow_up);
        arrow_up.setBounds(0, 0, arrow_up.getMinimumWidth(), arrow_up.getMinimumHeight());
        types.add("全部类型");
        types.add("休闲");
        types.add("风俗");
        types.add("历史");
        types.add("审美");

        sorts.add("综合排序");
        sorts.add("价格高到低");
        sorts.add("价格低到高");
        sorts.add("评论多到少");
        sorts.add("最新发布");

        typeAdapter = new FilterListAdapter(context);
        typeList.setLayoutManager(new LinearLayoutManager(context));
        typeList.setAdapter(typeAdapter);
        typeAdapter.setListener(new FilterListAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The clicked row position becomes the type index, e.g. the third row gives
                // typeParam 2. The list then closes, the label shows the chosen text, and the
                // filter is submitted at once.
                typeParam = position;
                type.setText(types.get(position));
                typeList.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                type.setCompoundDrawables(null, null, arrow_down, null);
                type.setTextColor(context.getResources().getColor(R.color.color_333333));
                submit();
            }
        });
        typeAdapter.setList(types);

        sortAdapter = new FilterListAdapter(context);
        sortList.setLayoutManager(new LinearLayoutManager(context));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setListener(new FilterListAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Same flow as the type list: the row position becomes sortParam, the panel closes
                // and the filter is submitted immediately.
                sortParam = position;
                sort.setText(sorts.get(position));
                sortList.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                sort.setCompoundDrawables(null, null, arrow_down, null);
                sort.setTextColor(context.getResources().getColor(R.color.color_333333));
                submit();
            }
        });
        sortAdapter.setList(sorts);

        sexAdapter = new FilterItemAdapter(context);
        // Sex allows a single selection and language allows several; submit takes only the first
        // selected sex.
        sexAdapter.setSelectMore(false);
        sex.setAdapter(sexAdapter);
        languageAdapter = new FilterItemAdapter(context);
        languageAdapter.setSelectMore(true);
        language.setAdapter(languageAdapter);

        // The raw resource is read into a JSON string and parsed with Gson into the sex and
        // language option lists.
        String data = IOUtil.convertStreamToJson(context.getResources().openRawResource(R.raw.filter_list_data));

        FilterListModel filterListModel = new Gson().fromJson(data, FilterListModel.class);
        // If parsing yields null, both adapters stay empty and none of the tab, submit or reset
        // click handlers below are installed.
        if (filterListModel != null) {
            sexAdapter.refresh(filterListModel.getSexlist());
            languageAdapter.refresh(filterListModel.getLanguagelist());

            // Each tab handler first closes the other two panels and restores their arrow and
            // colour, hides the mask, then toggles its own panel; the mask returns only when its
            // own panel opens.
            type.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sort.setTextColor(context.getResources().getColor(R.color.color_333333));
                    other.setTextColor(context.getResources().getColor(R.color.color_333333));

                    sortList.setVisibility(View.GONE);
                    filterOther.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    sort.setCompoundDrawables(null, null, arrow_down, null);
                    other.setCompoundDrawables(null, null, arrow_down, null);
                    // A second click on an already open tab closes it; the mask stays hidden
                    // because it was cleared just above.
                    if (typeList.getVisibility() == View.VISIBLE) {
                        typeList.setVisibility(View.GONE);
                        type.setTextColor(context.getResources().getColor(R.color.color_333333));
                        type.setCompoundDrawables(null, null, arrow_down, null);
                    } else {
                        typeList.setVisibility(View.VISIBLE);
                        maskView.setVisibility(View.VISIBLE);
                        type.setCompoundDrawables(null, null, arrow_up, null);
                        type.setTextColor(context.getResources().getColor(R.color.baseColor_tourist));
                    }
                }
            });
            sort.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    type.setTextColor(context.getResources().getColor(R.color.color_333333));
                    other.setTextColor(context.getResources().getColor(R.color.color_333333));
                    filterOther.setVisibility(View.GONE);
                    typeList.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    type.setCompoundDrawables(null, null, arrow_down, null);
                    other.setCompoundDrawables(null, null, arrow_down, null);
                    if (sortList.getVisibility() == View.VISIBLE) {
                        sortList.setVisibility(View.GONE);
                        sort.setCompoundDrawables(null, null, arrow_down, null);
                        sort.setTextColor(context.getResources().getColor(R.color.color_333333));
                    } else {
                        sortList.setVisibility(View.VISIBLE);
                        maskView.setVisibility(View.VISIBLE);
                        sort.setCompoundDrawables(null, null, arrow_up, null);
                        sort.setTextColor(context.getResources().getColor(R.color.baseColor_tourist));
                    }
                }
            });

            other.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    type.setTextColor(context.getResources().getColor(R.color.color_333333));
                    sort.setTextColor(context.getResources().getColor(R.color.color_333333));
                    sortList.setVisibility(View.GONE);
                    typeList.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    type.setCompoundDrawables(null, null, arrow_down, null);
                    sort.setCompoundDrawables(null, null, arrow_down, null);
                    if (filterOther.getVisibility() == View.VISIBLE) {
                        filterOther.setVisibility(View.GONE);
                        other.setCompoundDrawables(null, null, arrow_down, null);
                        other.setTextColor(context.getResources().getColor(R.color.color_333333));
                    } else {
                        filterOther.setVisibility(View.VISIBLE);
                        maskView.setVisibility(View.VISIBLE);
                        other.setCompoundDrawables(null, null, arrow_up, null);
                        other.setTextColor(context.getResources().getColor(R.color.baseColor_tourist));
                    }
                }
            });

            // Submit closes the other panel and mask, then calls the view's submit method, which
            // builds and sends the map.
            submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    other.setTextColor(context.getResources().getColor(R.color.color_333333));
                    other.setCompoundDrawables(null, null, arrow_down, null);
                    filterOther.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    FilterView.this.submit();
                }
            });

            // Reset closes the other panel and mask, then reset() clears the selections and
            // submits.
            reset.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    other.setTextColor(context.getResources().getColor(R.color.color_333333));
                    other.setCompoundDrawables(null, null, arrow_down, null);
                    filterOther.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    reset();
                }
            });
        }

    }

    /**
     * The map is built only when a listener is set; with no listener, nothing is built or sent.
     */
    private void submit() {
        if (listener != null) {
            params = new HashMap<>();
            // A checked switch maps to "1" and an unchecked one to "0".
            params.put("isHasCar", has_car.isChecked() ? "1" : "0");
            params.put("isHasCertificate", has_guide_IDCard.isChecked() ? "1" : "0");
            params.put("type", "" + typeParam);
            params.put("sort", "" + sortParam);
            // Only the first selected sex is sent; if none is selected, the "sex" key is absent
            // from the map.
            for (FilterItemModel model : sexAdapter.getList()) {
                if (model.isSelect()) {
                    params.put("sex", model.getName());
                    break;
                }
            }
            // selected languages joined with ';'
            String languages = "";
            for (FilterItemModel model : languageAdapter.getList()) {
                if (model.isSelect()) {
                    languages += model.getName() + ";";
                }
            }
            // Drops the trailing separator, e.g. "A;B;" becomes "A;B". With nothing selected the
            // value stays an empty string and is still sent under "language".
            if (languages.length() > 0 && languages.endsWith(";")) {
                languages = languages.substring(0, languages.length() - 1);
            }
            params.put("language", languages);
        }
        if (listener != null) {
            listener.onSubmit(params);
        }
    }

    /**
     * Public way to send the current filters without a click; it does nothing until setListener
     * has been called.
     */
    public void setParams() {
        submit();
    }

    /**
     * Clears the sex and language selections and both switches, then submits. The type and sort
     * indexes and their tab labels are left as they were.
     */
    private void reset() {
        sexAdapter.reset();
        languageAdapter.reset();
        has_guide_IDCard.setChecked(false);
        has_car.setChecked(false);
        submit();
        if (listener != null) {
        }
    }

    /**
     * True while any of the three drop-down panels is visible.
     */
    public boolean isShow() {
        return filterOther.getVisibility() == View.VISIBLE || sortList.getVisibility() == View.VISIBLE || typeList.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes all three panels, puts every tab back to the down arrow and default colour, and hides
     * the mask, without submitting.
     */
    public void setHide() {
        filterOther.setVisibility(View.GONE);
        sortList.setVisibility(View.GONE);
        typeList.setVisibility(View.GONE);

        type.setCompoundDrawables(null, null, arrow_down, null);
        type.setTextColor(context.getResources().getColor(R.color.color_333333));
        sort.setCompoundDrawables(null, null, arrow_down, null);
        sort.setTextColor(context.getResources().getColor(R.color.color_333333));
        other.setCompoundDrawables(null, null, arrow_down, null);
        other.setTextColor(context.getResources().getColor(R.color.color_333333));

        maskView.setVisibility(View.GONE);
    }

    /**
     * Receives the map with keys isHasCar, isHasCertificate, type, sort and language, plus sex
     * when one is selected.
     */
    public interface OnSubmitListener {
        void onSubmit(Map<String, String> params);
    }

    private OnSubmitListener listener;

    /**
     * The listener is read at submit time, so it may be set or replaced at any point after
     * construction.
     */
    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }
}
