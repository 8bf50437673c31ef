/*
 * Wraps the AMap location client so callers receive continuous position fixes as plain values, and
 * offers a static one-shot reverse geocode. The constructor builds the single client with fixed
 * options and attaches the inner listener. startLocation and stopLocation then drive that client,
 * so they must not be called after destroyLocation, which nulls it. Each successful fix is
 * unpacked and handed to the registered LocationChangedCallbackListener, while failures are only
 * logged. getAddress uses no instance state and answers through its own callback with a result
 * code and an address string.
 */
package com.midevo.ccfmx;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.midevo.ccfmx.commlib.SdkUtils;
import com.midevo.ccfmx.gaode.amap.CCAMapLatLng;
import com.midevo.ccfmx.gaode.amap.Listener;

/**
 * 获取高德地图相关
 */
public class CCAMap {
    /**
     * May stay null, in which case successful fixes are dropped silently while failed ones are
     * still logged.
     */
    private Listener.LocationChangedCallbackListener locationChangedCallbackListener = null;
    public void SetLocationChangedCallbackListener(Listener.LocationChangedCallbackListener value) {
        this.locationChangedCallbackListener = value;
    }

    private Context context = null;

    //初始化定位
    private AMapLocationClient locationClient = null;
    //设置定位参数
    private AMapLocationClientOption locationOption = null;
    //声明mOption对象
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    public CCAMap(Context context) {
        this.context = context;
        // Setup has to happen here because startLocation and stopLocation use locationClient
        // without a null check.
        initLocation(context);
    }

    /**
     * Configures the shared mOption in place and returns it, so locationOption and mOption end up
     * as the same object; continuous mode with a 1000 ms interval asks for a fix about once a
     * second after startLocation.
     */
    private AMapLocationClientOption getDefaultOption() {
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否gps优先
        mOption.setGpsFirst(true);
        //设置网络请求超时时间，30秒
        mOption.setHttpTimeOut(30000);
        //设置定位间隔,单位毫秒
        mOption.setInterval(1000);
        //设置是否返回地址信息
        mOption.setNeedAddress(true);
        //设置是否只定位一次
        mOption.setOnceLocation(false);
        //设置定位是否等待wifi刷新
        mOption.setOnceLocationLatest(false);
        //设置网络定位请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        mOption.setSensorEnable(true);
        //设置是否开启wifi扫描
        mOption.setWifiScan(true);
        //是否开启定位缓存机制
        mOption.setLocationCacheEnable(true);
        // The same object comes back on every call, so calling this again would change the options
        // already attached to the client.
        return mOption;
    }

    //创建定位回调监听器
    private AMapLocationListener locationListener =new AMapLocationListener() {
        // Runs for every fix, success or failure; the error code, info and detail are read first
        // so both branches below can use them.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            //定位回调监听
            int ErrorCode = 0;
            // With a null amapLocation these keep their initial values, so the failure branch logs
            // code 0 with null info, as in "定位失败,0: null".
            String ErrorInfo = null;
            String LocationDetail = null;

            if(null != amapLocation){
                ErrorCode = amapLocation.getErrorCode();
                ErrorInfo = amapLocation.getErrorInfo();
                LocationDetail = amapLocation.getLocationDetail();
            }

            // Only error code 0 counts as success; any other code, or a null location, goes to the
            // logging branch.
            if(null != amapLocation && amapLocation.getErrorCode() == 0){
                if(CCAMap.this.locationChangedCallbackListener != null) {
                    //可在其中解析amapLocation获取相应内容。
                    int LocationType = amapLocation.getLocationType();//获取当前定位结果来源
                    double Longitude = amapLocation.getLongitude();//获取经度
                    double Latitude = amapLocation.getLatitude();//获取纬度
                    double Altitude = amapLocation.getAltitude();//获取海拔
                    float Accuracy = amapLocation.getAccuracy();//获取精度信息
                    String Provider = amapLocation.getProvider();//定位提供者
                    float Speed = amapLocation.getSpeed();//速度
                    float Bearing = amapLocation.getBearing();//角度信息
                    int Satellites = amapLocation.getSatellites();//获取卫星信息
                    String Country = amapLocation.getCountry();//国家信息
                    String Province = amapLocation.getProvince();//省信息
                    String City = amapLocation.getCity();//城市信息
                    String CityCode = amapLocation.getCityCode();//城市编码
                    String District = amapLocation.getDistrict();//城区信息
                    String AdCode = amapLocation.getAdCode();//地区编码
                    String Address = amapLocation.getAddress();//获取当前定位点的地址
                    String PoiName = amapLocation.getPoiName();//地址poi信息

                    // The fix time is turned into text with this pattern by SdkUtils.formatUTC
                    // before it is passed on.
                    String LocationTime = SdkUtils.formatUTC(amapLocation.getTime(), "yyyy-MM-dd HH:mm:ss");

                    // wifiStatus is the on/off label for the same Wi-Fi flag, and GPSStatusString
                    // is the readable text for the GPSStatus code.
                    boolean isWifiAble = amapLocation.getLocationQualityReport().isWifiAble();//wifi是否开启
                    String wifiStatus = amapLocation.getLocationQualityReport().isWifiAble() ? "开启" : "关闭";
                    int GPSStatus = amapLocation.getLocationQualityReport().getGPSStatus();
                    String GPSStatusString = getGPSStatusString(amapLocation.getLocationQualityReport().getGPSStatus());

                    // All 25 values go out in one positional call, so this call and the listener
                    // interface must change together.
                    CCAMap.this.locationChangedCallbackListener.OnLocationChangedCallback(ErrorCode, ErrorInfo, LocationDetail,
                            LocationType, Longitude, Latitude, Altitude, Accuracy, Provider, Speed,
                            Bearing, Satellites, Country, Province, City, CityCode, District,
                            AdCode, Address, PoiName, LocationTime, isWifiAble, wifiStatus, GPSStatus, GPSStatusString);
                }
            }else{
                //定位失败,可以参考位置服务码表来排查失败原因
                String errText = "定位失败," + ErrorCode + ": " + ErrorInfo;
                // The callback listener is never told about failures; they only appear in the log
                // under the AmapErr tag.
                Log.e("AmapErr",errText);
            }
        }
    };

    /**
     * Handles GPS status codes 0 to 4; any other code falls through the switch and returns the
     * initial value unchanged.
     */
    private String getGPSStatusString(int statusCode){
        String str = "";

        switch (statusCode){
            case 0:
                str ="GPS状态正常";
                break;
            case 1:
                str ="手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str ="GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str ="选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str ="没有GPS定位权限，建议开启gps定位权限";
                break;
        }

        return str;
    }

    /**
     * 初始化定位
     */
    private void initLocation(Context context){
        //初始化client
        locationClient = new AMapLocationClient(context);
        // Only configures the client; no fixes arrive until startLocation is called.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }
    /**
     * 开始定位
     */
    public void startLocation(){
        // 启动定位
        locationClient.startLocation();
    }
    /**
     * 停止定位
     */
    public void stopLocation(){
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    public void destroyLocation(){
        // The null check means calls after the first do nothing; nulling the fields marks the
        // wrapper as finished.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Creates a fresh GeocodeSearch per call and returns at once; the answer arrives later through
     * getAddressCallbackListener.
     */
    public static void getAddress(Context conext,CCAMapLatLng latLonPoint, Listener.GetAddressCallbackListener getAddressCallbackListener){
        GeocodeSearch geocoderSearch = new GeocodeSearch(conext);//初始化
        GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener(){
            //地址的回调
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
            //逆地址解析的回调
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 1000 is treated as success; each path through this handler calls the callback
                // once, passing the raw rCode and either the address or an empty string.
                if (rCode == 1000)//解析成功
                {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {//result.getRegeocodeAddress()是逆向地址编码，是RegeocodeAddress对象
                        //result.getRegeocodeAddress().getFormatAddress()是得到的地址
                        getAddressCallbackListener.OnGetAddressCallbackCallback(rCode, result.getRegeocodeAddress().getFormatAddress());
                    } else {
                        // A successful query without a formatted address still reports code 1000,
                        // so callers must check the string and not only the code.
                        getAddressCallbackListener.OnGetAddressCallbackCallback(rCode, "");
                    }
                }else{//解析失败

                    getAddressCallbackListener.OnGetAddressCallbackCallback(rCode, "");
                }
            }
        };
        geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);//设置回调
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);//第二个参数表示范围：200米内, 第三个表示坐标系
        geocoderSearch.getFromLocationAsyn(query);//开始异步的逆地址解析查询
    }
}
