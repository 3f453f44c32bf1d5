/*
 * Shows a two-column picker of provinces and their cities, filled from the
 * /location/getLocationSrc endpoint. When a map location fix exists, a synthetic 附近 province
 * holding one city with that fix's coordinates is put in front of the server list. Tapping a
 * province swaps the right column to its cities. Tapping a city stores it, posts it on the
 * SELECT_LOCATION event and closes the screen. Both adapters are created in onCreate before
 * loadData runs, because the load callback and the province click handler both write to the city
 * adapter.
 */
package com.dorvevia.pigdating.controller.selectcity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.selectcity.adapter.SelectCityAdapter;
import com.dorvevia.pigdating.controller.selectcity.adapter.SelectProvinceAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.mapping.layoutmapping.LayoutMapping;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.CityEntity;
import com.dorvevia.pigdating.service.model.ProvinceEntity;
import com.dorvevia.pigdating.service.model.SelectCityModel;

import java.util.ArrayList;

@LayoutMapping(mapping = R.layout.activity_select_city)
public class SelectCityActivity extends BaseActivity {
    private RecyclerView provinceRecyclerView;
    private RecyclerView cityRecyclerView;
    private SelectProvinceAdapter mSelectProvinceAdapter;
    private SelectCityAdapter mSelectCityAdapter;
    /**
     * Holds the last tapped city and is handed to the city adapter as its highlight after loading;
     * until a city is tapped it is null, so no city starts highlighted.
     */
    private CityEntity mCityEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar gets an empty right-side text and a click listener that does nothing.
        initTitleBar("选择城市", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        provinceRecyclerView = findViewById(R.id.provinceRecyclerView);
        provinceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSelectProvinceAdapter = new SelectProvinceAdapter();
        provinceRecyclerView.setAdapter(mSelectProvinceAdapter);
        mSelectProvinceAdapter.setISelectProvinceListener(new SelectProvinceAdapter.ISelectProvinceListener() {
            @Override
            public void onClick(ProvinceEntity aProvinceEntity) {
                // Only the city column is replaced here; the province highlight was already moved
                // by the adapter's own click handler, which sets its selection before calling this
                // listener.
                mSelectCityAdapter.setNewData(aProvinceEntity.getCITYS());
            }
        });
        cityRecyclerView = findViewById(R.id.cityRecyclerView);
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSelectCityAdapter = new SelectCityAdapter();
        cityRecyclerView.setAdapter(mSelectCityAdapter);
        mSelectCityAdapter.setISelectCityListener(new SelectCityAdapter.ISelectCityListener() {
            @Override
            public void onClick(CityEntity cityEntity) {
                // finish still runs when the tapped entity is null, so the screen closes in that
                // case without posting any event.
                mCityEntity = cityEntity;
                if (mCityEntity != null){
                    EventManager.post(EventConstant.SELECT_LOCATION, mCityEntity);
                }
                finish();
            }
        });
        // Called last so that both adapters and their listeners exist when the response callback
        // fills them.
        this.loadData();
    }

    private void loadData() {
        new PigLoad<SelectCityModel>()
                .setInterface("/location/getLocationSrc")
                .setListener(SelectCityModel.class, new PigLoad.IListener<SelectCityModel>() {
                    @Override
                    public void onCallBack(XModel<SelectCityModel> aModel) {
                        // Data is shown only for a successful response whose DATAS list is
                        // non-null; any other response shows its description instead.
                        if (aModel.isSuccess() && aModel.getData() != null && aModel.getData().getDATAS() != null){
                            // The synthetic entry takes its latitude and longitude from the
                            // current fix, turned into strings. Inserting it at index 0 makes it
                            // the default selection chosen below.
                            if (GDMapManager.getLocationEntity() != null){
                                ProvinceEntity aProvinceEntity = new ProvinceEntity();
                                aProvinceEntity.setPROVINCE("附近");
                                aProvinceEntity.setCITYS(new ArrayList<>());
                                CityEntity aCityEntity = new CityEntity();
                                aCityEntity.setCITY("附近");
                                aCityEntity.setLATITUDE(String.valueOf(GDMapManager.getLocationEntity().getLATITUDE()));
                                aCityEntity.setLONGITUDE(String.valueOf(GDMapManager.getLocationEntity().getLONGITUDE()));
                                aCityEntity.setPROVINCE("附近");
                                aProvinceEntity.getCITYS().add(aCityEntity);
                                aModel.getData().getDATAS().add(0, aProvinceEntity);
                            }
                            mSelectProvinceAdapter.setNewData(aModel.getData().getDATAS());
                            // The first province is preselected only if its city list is non-null
                            // and non-empty. For example, if the first province has zero cities,
                            // no province is highlighted and the city column is not filled by this
                            // callback.
                            if (aModel.getData().getDATAS().size() > 0 && aModel.getData().getDATAS().size() > 0 && aModel.getData().getDATAS().get(0).getCITYS() != null && aModel.getData().getDATAS().get(0).getCITYS().size() > 0){
                                mSelectProvinceAdapter.setSelectEntity(aModel.getData().getDATAS().get(0));
                                mSelectCityAdapter.setNewData(aModel.getData().getDATAS().get(0).getCITYS());
                                mSelectCityAdapter.setSelectEntity(mCityEntity);
                            }
                        }else{
                            aModel.showDesc();
                        }
                    }
                }).get(true);
    }

}
