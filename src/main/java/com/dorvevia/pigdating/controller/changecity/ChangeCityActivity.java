/*
 * Lets the user pick a province and then a city from a server-supplied list, and applies that
 * choice as the app's location. loadData fetches the list, may put a 附近 entry built from the
 * current GDMapManager location at the front, and preselects the first province. A province tap
 * fills the city list, and a city tap posts SELECT_LOCATION, applies the location and closes the
 * screen. Picking 附近 switches the manual-location flag off; any other city switches it on, then
 * saves and uploads a randomly shifted copy of that city's coordinates.
 */
package com.dorvevia.pigdating.controller.changecity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.changecity.adapter.ChangeCityAdapter;
import com.dorvevia.pigdating.controller.changecity.adapter.ChangeProvinceAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.appsetting.AppSetting;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.mapping.layoutmapping.LayoutMapping;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.CityEntity;
import com.dorvevia.pigdating.service.model.LocationEntity;
import com.dorvevia.pigdating.service.model.ProvinceEntity;
import com.dorvevia.pigdating.service.model.SelectCityModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

@LayoutMapping(mapping = R.layout.activity_select_city)
public class ChangeCityActivity extends BaseActivity {
    private RecyclerView provinceRecyclerView;
    private RecyclerView cityRecyclerView;
    private ChangeProvinceAdapter mSelectProvinceAdapter;
    private ChangeCityAdapter mSelectCityAdapter;
    /**
     * Last city tapped. Only the city click handler sets it, so it stays null until the user taps
     * a city.
     */
    private CityEntity mCityEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("修改定位", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        provinceRecyclerView = findViewById(R.id.provinceRecyclerView);
        provinceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSelectProvinceAdapter = new ChangeProvinceAdapter();
        provinceRecyclerView.setAdapter(mSelectProvinceAdapter);
        mSelectProvinceAdapter.setISelectProvinceListener(new ChangeProvinceAdapter.ISelectProvinceListener() {
            @Override
            public void onClick(ProvinceEntity aProvinceEntity) {
                // Replaces the right-hand list with the tapped province's cities. The city adapter
                // is created further down, but this runs only on a tap, after onCreate has
                // finished.
                mSelectCityAdapter.setNewData(aProvinceEntity.getCITYS());
           }
        });
        cityRecyclerView = findViewById(R.id.cityRecyclerView);
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSelectCityAdapter = new ChangeCityAdapter();
        cityRecyclerView.setAdapter(mSelectCityAdapter);
        mSelectCityAdapter.setISelectCityListener(new ChangeCityAdapter.ISelectCityListener() {
            @Override
            public void onClick(CityEntity cityEntity) {
                mCityEntity = cityEntity;
                if(mCityEntity != null) {
                    //修改定位
                    EventManager.post(EventConstant.SELECT_LOCATION, mCityEntity);
                    // The 附近 entry built in loadData has 附近 as its province, and this check is how
                    // that entry is told apart from a real city.
                    if("附近".equals(cityEntity.getPROVINCE())) {
                        AppSetting.setIsOpenChangeLocation(false);
                        GDMapManager.location(null);
                        EventManager.post(EventConstant.UPDATE_LOCATION);
                    }else {
                        AppSetting.setIsOpenChangeLocation(true);

                        LocationEntity entity = new LocationEntity();
                        // offset the city coordinates by a random amount below 0.2 degrees
                        Random random = new Random();
                        // Latitude and longitude each get their own draw, so the stored point lies
                        // up to 0.2 degrees north and east of the city's listed point, never south
                        // or west.
                        double randomRangeDouble = 0;
                        randomRangeDouble = randomRangeDouble + ((0.2 - 0) * random.nextDouble());
                        BigDecimal bigDecimal = new BigDecimal(randomRangeDouble);
                        // The offset is rounded to six decimals before it is added. For example,
                        // nextDouble 0.4321234567 gives 0.08642469134, which is stored as
                        // 0.086425, so a city latitude of 30.5 becomes 30.586425.
                        String plainString = bigDecimal.setScale(6, BigDecimal.ROUND_HALF_DOWN).toPlainString();
                        // parseDouble needs a numeric LATITUDE string. A null or non-numeric value
                        // throws here, before anything is saved or posted.
                        double latitude = Double.parseDouble(mCityEntity.getLATITUDE()) + Double.parseDouble(plainString);

                        double randomRangeDoubleLONGITUDE = 0;
                        randomRangeDoubleLONGITUDE = randomRangeDoubleLONGITUDE + ((0.2 - 0) * random.nextDouble());
                        BigDecimal bigDecimalLONGITUDE = new BigDecimal(randomRangeDoubleLONGITUDE);
                        String plainStringLONGITUDE = bigDecimalLONGITUDE.setScale(6, BigDecimal.ROUND_HALF_DOWN).toPlainString();
                        double longitude = Double.parseDouble(mCityEntity.getLONGITUDE()) + Double.parseDouble(plainStringLONGITUDE);

                        entity.setLATITUDE(latitude);
                        entity.setLONGITUDE(longitude);
                        entity.setPROVINCE(mCityEntity.getPROVINCE());
                        entity.setCITY(mCityEntity.getCITY());
                        entity.setCOUNTRY("中国");
                        // The same entity goes to AppSetting and to GDMapManager, so readers of
                        // either one see the shifted point.
                        AppSetting.saveLocation(entity);
                        GDMapManager.setsLocationEntity(entity);


                        // Only the country, province, city and the two coordinates were set on
                        // this new entity, so the remaining keys carry whatever a fresh
                        // LocationEntity holds.
                        Map<String, String> parameterMap = new HashMap<>();

                        parameterMap.put("LATITUDE", String.valueOf(entity.getLATITUDE()));
                        parameterMap.put("LONGITUDE", String.valueOf(entity.getLONGITUDE()));
                        parameterMap.put("PROVINCE", entity.getPROVINCE());
                        parameterMap.put("CITY", entity.getCITY());
                        parameterMap.put("DISTRICT", entity.getDISTRICT());
                        parameterMap.put("CITYCODE", entity.getCITYCODE());
                        parameterMap.put("ADCODE", entity.getADCODE());
                        parameterMap.put("ADDRESS", entity.getADDRESS());
                        parameterMap.put("COUNTRY", entity.getCOUNTRY());
                        parameterMap.put("ROAD", entity.getROAD());
                        parameterMap.put("POINAME", entity.getPOINAME());
                        parameterMap.put("STREETNUM", entity.getSTREETNUM());
                        parameterMap.put("AOINAME", entity.getAOINAME());
                        parameterMap.put("DESCRIPTION", entity.getDESCRIPTION());

                        // No listener is attached, so the upload's response is not read here, and
                        // UPDATE_LOCATION is posted at once without waiting for the server.
                        new PigLoad<>().setInterface("/location/uploadLocation").post(parameterMap,false);
                        EventManager.post(EventConstant.UPDATE_LOCATION);

                    }

                }
                // A city tap closes the screen in both branches.
                finish();
            }
        });
        loadData();
    }
    /**
     * Loads the province list. The callback runs after onCreate has created both adapters, and it
     * writes into both of them.
     */
    private void loadData() {
        new PigLoad<SelectCityModel>().setInterface("/location/getLocationSrc")
                .setListener(SelectCityModel.class, new PigLoad.IListener<SelectCityModel>() {
                    @Override
                    public void onCallBack(XModel<SelectCityModel> model) {
                        if(model.isSuccess() && model.getData() != null && model.getData().getDATAS() != null) {
                            // When a current location is known, a 附近 province with one city is put
                            // at index 0. The coordinates are converted to strings because
                            // CityEntity stores them as strings.
                            if(GDMapManager.getLocationEntity() != null) {
                                ProvinceEntity provinceEntity = new ProvinceEntity();
                                provinceEntity.setPROVINCE("附近");
                                provinceEntity.setCITYS(new ArrayList<>());
                                CityEntity entity = new CityEntity();
                                entity.setCITY("附近");
                                entity.setLATITUDE(String.valueOf(GDMapManager.getLocationEntity().getLATITUDE()));
                                entity.setLONGITUDE(String.valueOf(GDMapManager.getLocationEntity().getLONGITUDE()));
                                entity.setPROVINCE("附近");
                                provinceEntity.getCITYS().add(entity);
                                model.getData().getDATAS().add(0,provinceEntity);
                            }
                            mSelectProvinceAdapter.setNewData(model.getData().getDATAS());
                            if(model.getData().getDATAS().size() > 0) {
                                // The first province is preselected, and its cities shown, only
                                // when it has at least one city. With 附近 put in front, that first
                                // province is 附近, which has exactly one city.
                                if(model.getData().getDATAS().size() > 0
                                        && model.getData().getDATAS().get(0).getCITYS() != null && model.getData().getDATAS().get(0).getCITYS().size() > 0) {
                                    //设置默认选中
                                    mSelectProvinceAdapter.setSelectEntity(model.getData().getDATAS().get(0));
                                    mSelectCityAdapter.setNewData(model.getData().getDATAS().get(0).getCITYS());
                                    // mCityEntity is normally still null at this point, so no city
                                    // is highlighted at first.
                                    mSelectCityAdapter.setSelectEntity(mCityEntity);
                                }
                            }

                        }else {
                            // Runs on a failed call and also when the data or its DATAS list is
                            // null. The adapters then keep whatever they held before.
                            model.showDesc();
                        }
                    }
                }).get(true);
    }
}
