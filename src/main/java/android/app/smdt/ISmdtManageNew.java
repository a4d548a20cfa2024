package android.app.smdt;

import android.graphics.Bitmap;

import java.util.List;

public interface ISmdtManageNew {

    /*--------------------------------------------Information Part----------------------------------------*/
    /** 获取API版本号(Return API version) */
    public String info_getApiVersion();
    /** 获取主板类型(Return main board type) */
    public String info_getBoardType();
    /** 获取型号(Return model) */
    public String info_getModel();
    /** 设置型号(Set model) */
    public int info_setModel(String model);
    /** 获取序列号(Return serial number) */
    public String info_getSerialNumber();
    /** 获取工厂公司名称(Return factory company) */
    public String info_getFactoryCompany();
    /** 设置工厂公司名称(Set factory company) */
    public int info_setFactoryCompany(String fc);
    /** 获取Android版本(Return android version) */
    public String info_getAndroidVersion();
    /** 获取软件版本号(Return software version) */
    public String info_getSoftwareVersion();
    /** 设置软件版本号(Set software version) */
    public int info_setSoftwareVersion(String version);
    /** 获取硬件版本号(Return hardware version) */
    public String info_getHardwareVersion();
    /** 获取内核版本号(Return kernel version) */
    public String info_getKernelVersion();
    /** 获取MCU版本号(Return MCU version) */
    public String info_getMCUVersion();
    /** 获取安全版本号(Return security version) */
    public String info_getSecurityVersion();
    /** 获取是否支持人脸识别(Return whether face detection is supported) */
    public int info_getFaceDetectSupport();
    /** 获取NPU版本(Return NPU version) */
    public String info_getNPUVersion();
    /** 获取总内存(Return total memory) */
    public String info_getTotalMemory();
    /** 获取可用内存(Return available memory) */
    public String info_getAvailMemory();
    /** 获取总存储容量(Return total storage) */
    public String info_getTotalStorage();
    /** 获取可用存储容量(Return available disk space) */
    public String info_getAvailStorage();
    /** 获取当前CPU的温度(Return CPU temperature) */
    public String info_getCpuTemperature();
    /** 获取当前CPU的频率(Return CPU frequency) */
    public String info_getCpuFrequency();
    /** 获取当前CPU的利用率(Return CPU usage) */
    public String info_getCpuUsage();
    /** 获取当前APP进程的已占用内存(Return APP has used memory) */
    public String info_getAppUsedMemory(int pid);
    /** 获取当前设备的温度(Get the temperature of the current device) */
    public float info_getDeviceTemperature();

    /*--------------------------------------------Display Part--------------------------------------------*/
    /** 设置屏幕参数(Set the screen parameters of the current screen) */
    public int disp_setDispParams(String dispJsonObject);
    /** 获取屏幕参数(Return the screen parameters of the current screen) */
    public String disp_getDispParams();
    /** 获取当前主板适配的设备屏幕型号(Get the screen model of the device adapted by the current motherboard) */
    public int disp_getScreenModel();
    /** 设置背光等级(Set the backlight level) */
    public int disp_setLcdBackLight(int screenIndex, int brightness, int minValue, boolean changeBrightnessMode);
    /** 获取背光等级(Return backlight level) */
    public int disp_getLcdBackLight(int screenIndex);
    /** 获取屏幕背光Pwm频率(Return screen backlight PWM frequency) */
    public int disp_getLcdPwmFrequency(int screenIndex);
    /** 获取屏幕背光最大最小等级(Return maximum minimum screen backlight level) */
    public int disp_getLcdBackLightMaxMin(int screenIndex, String setValue);
    /** 设置显示过扫描(Set display over scan) */
    public int disp_setDisplayOverScan(int screenIndex, String manufacturer, int mode);
    /** 获取显示过扫描(Return display over scan) */
    public int[] disp_getDisplayOverScan(int screenIndex);
    /** 设置显示密度(Set display density) */
    public int disp_setDisplayDensity(int dp);
    /** 获取显示密度(Return display density) */
    public int disp_getDisplayDensity();
    /** 获取屏幕宽度(Return screen width) */
    public int disp_getScreenWidth(int screenIndex);
    /** 获取屏幕高度(Return screen height) */
    public int disp_getScreenHeight(int screenIndex);
    /** 主动调用动态截屏(Call the dynamic screenshot) */
    public Bitmap disp_getScreenShotBitmap();
    /** 主动调用截屏(Call screenshots actively) */
    public int disp_getScreenShot(String name);
    /** 设置显示方向(Set display direction) */
    public int disp_setDisplayRotation(int screenIndex, int rotation);
    /** 获取显示方向(Return display direction) */
    public int disp_getDisplayRotation(int screenIndex);
    /** 设置开机logo(Set boot logo) */
    public int disp_setBootLogo(String path);
    /** 获取当前开机logo(Return current boot logo) */
    public String disp_getBootLogo();
    /** 设置开机动画(Set boot animation) */
    public int disp_setBootAnimation(String path);
    /** 获取当前开机动画(Return current boot animation) */
    public String disp_getBootAnimation();
    /** 设置状态栏显示模式(Set the status bar display mode) */
    public int disp_setStatusBar(boolean status);
    /** 获取状态栏显示模式(Return the status bar display mode) */
    public int disp_getStatusBar();
    /** 设置导航栏显示模式(Set the navigation bar display mode) */
    public int disp_setNavigationBar(boolean navigation);
    /** 获取导航栏显示模式(return the navigation bar display mode) */
    public int disp_getNavigationBar();
    /** 设置状态栏下拉模式(Set the status bar pull-down mode) */
    public int disp_setStatusBarDrag(boolean status);
    /** 获取状态栏下拉模式(return the status bar pull-down mode) */
    public int disp_getStatusBarDrag();
    /** 设置手势模式(Set the gesture bar mode) */
    public int disp_setGestureBar(boolean status);
    /** 获取手势模式(return the gesture bar mode) */
    public int disp_getGestureBar();
    /** 设置沉浸式模式(Set immersive mode) */
    public int disp_setSystemUIMode(boolean status);
    /** 获取沉浸式模式(return immersive mode) */
    public int disp_getSystemUIMode();
    /** 添加不在APP Launcher显示的应用包名列表(Add a list of application package names that are not displayed by the APP Launcher) */
    public int disp_addAppLauncherHideList(String pName);
    /** 获取不在APP Launcher显示的应用包名列表(Get the list of application package names that are not displayed by the APP Launcher) */
    public List<String> disp_getAppLauncherHideList();
    /** 删除不在APP Launcher显示的应用包名列表(Delete the list of application package names that are not displayed by the APP Launcher) */
    public int disp_delAppLauncherHideList(String pName);
    /** 获取HdmiIn状态(Return the HdmiIn status) */
    public int disp_getHdmiInStatus();
    /** 设置HdmiIn音频播放(Set the HdmiIn audio playback) */
    public int disp_setHdmiInAudio(boolean enable);
    /** 获取HdmiIn音频播放(Return the HdmiIn audio playback status) */
    public int disp_getHdmiInAudio();
    /** 设置hdmi-in采集无信号显示(Set hdmi-in acquisition no signal display) */
    public int disp_setHdminInNoSignalBitmap(String path);
    /** 设置Hdmi-Out状态(Set the Hdmi-Out status) */
    public int disp_setHdmiOutStatus(boolean status);
    /** 获取Hdmi-Out状态(Return the Hdmi-Out status) */
    public int disp_getHdmiOutStatus();
    /** 获取指定网络的Mac地址(Return the Mac address of the specified network) */
    public String net_getMacAddress(String netType);
    /** 获取当前网络类型(Return the current network type) */
    public String net_getCurrentNetType();
    /** 设置指定网络打开或关闭(Set specified network open or close) */
    public int net_setNetWork(String netType, boolean netStatus);
    /** 获取指定网络的打开或关闭(Get specified network on or off) */
    public int net_getNetWork(String netType);
    /** 设置指定网络IP方式(Set specified network IP mode) */
    public int net_setNetWorkModel(String netType, int modeValue, String ip, String mask, String gateway, String dns1, String dns2);
    /** 获取指定网络IP方式(Get specified network IP mode) */
    public int net_getNetWorkModel(String netType);
    /** 获取指定网络IP信息(Get specified network IP information) */
    public NetworkInfoData net_getNetWorkInf(String netType);
    /** 设置连接需要密码的WIFI(Set need password WIFI connection) */
    public int net_setWifiConnect(String ssid, String password, int type, int timeoutMills, NetworkInfoData networkInfoData);
    /** 设置默认密码的WIFI(Set default password WIFI) */
    public int net_setWifiDefaultPassword(String ssid, String password, int type);
    /** 获取默认密码的WIFI(return default password WIFI) */
    public String net_getWifiDefaultPassword();
    /** 获取当前连接的WIFI信号强度(Return the WIFI signal strength of the current connection) */
    public int net_getWifiRssi(int messageLevelNo);
    /** 设置开关WIFI AP(Set the turn on/off WIFI AP) */
    public int net_setWifiAp(boolean enabled);
    /** 获取开关WIFI AP(Return the on/off status of WIFI AP) */
    public int net_getWifiAp();
    /** 设置网络保活机制(Set network keep-alive mechanism) */
    public int net_setNetworkProtect(boolean status,int modeType,long intervalMills,String url,String ip,String ipType,boolean ping);
    /** 获取网络保活机制状态(Return network keep-alive mechanism status) */
    public int net_getNetworkProtectEnable();
    /** 获取网络保活机制详细配置(Return network keep-alive details) */
    public List<String> net_getNetworkProtectConfig();

    /*--------------------------------------------System Part---------------------------------------------*/
    /** 设置开关蓝牙(Set the turn on/off Bluetooth) */
    public int sys_setBluetooth(boolean bluetoothEnabled);
    /** 获取开关蓝牙(Return whether Bluetooth is enabled) */
    public int sys_getBluetooth();
    /** 设置开关Stack(Set the turn on/off Stack) */
    public int sys_setHwStack(boolean stackEnabled);
    /** 获取当前Stack状态(Return the current Stack status) */
    public int sys_getHwStack();
    /** 设置开关飞行模式(Set the turn on/off airplane mode) */
    public int sys_setAirPlane(boolean enable);
    /** 获取飞行模式状态(return the current airplane mode status) */
    public int sys_getAirPlane();
    /** 设置定位模式(Set the location mode) */
    public int sys_setLocation(int locationMode);
    /** 获取定位模式(Return the location mode) */
    public int sys_getLocation();
    /** 设置NTP服务地址(Set the NTP service address) */
    public int sys_setNtpServer(String server);
    /** 获取NTP服务地址(Return the NTP service address) */
    public String sys_getNtpServer();
    /** 设置开关软键盘(Set the turn on/off of the soft keyboard) */
    public int sys_setSoftKeyboard(boolean softKeyboardEnabled);
    /** 获取当前开关软键盘状态(Return the current turn on/off of the soft keyboard) */
    public int sys_getSoftKeyboard();
    /** 设置Key Report(Set the key report) */
    public int sys_setKeyReport(boolean keyReport);
    /** 获取Key Report(Return the key report) */
    public int sys_getKeyReport();
    /** 设置Touch Report(Set Touch Report) */
    public int sys_setTouchReport(boolean touchReport);
    /** 获取Touch Report(Return Touch Report) */
    public int sys_getTouchReport();
    /** 设置Pointer Show(Set the Pointer Show) */
    public int sys_setPointerLoction(boolean pointerMode);
    /** 获取Pointer Show(Return the Pointer Show) */
    public int sys_getPointerLoction();
    /** 文件复制(File copy) */
    public void sys_copyFile(String sourceFolder, String destFolder,SmdtManagerNew.CopyCallback copyCallback);
    /** 设置国家和语言(Set the country and language) */
    public int sys_setNationallanguage(String country, String language);
    /** 获取当前系统的国家和语言(Get the country and language of the current system) */
    public String sys_getNationallanguage();
    /** 设置系统默认的输入法(Set the default input method of the system) */
    public int sys_setDefInputMethod(String value);
    /** 获取系统默认的输入法的id(Return a unique string ID to identify this input method) */
    public String sys_getDefInputMethod();
    /** 获取系统当前所有的输入法列表(Get the current list of all input methods) */
    public String[] sys_getDefInputMethodList();
    /** 设置系统时区(Set system time zone) */
    public int sys_setTimeZone(String value);
    /** 获取系统当前时区(Return system current time zone) */
    public String sys_getTimeZone();
    /** 设置系统24小时制(Set 24-hour system) */
    public int sys_setTimeFormat(String value);
    /** 获取系统是否24小时制(Return whether System 24 hours) */
    public String sys_getTimeFormat();
    /** 设置系统时间(Set the system time) */
    public int sys_setTime(long timing);
    /** 设置系统字体大小(Set the system font size) */
    public int sys_setSystemFontSize(float size);
    /** 获取系统字体大小(Return the system font size) */
    public float sys_getSystemFontSize();
    /** 设置系统自动时间同步开关(Set the system automatic time synchronization switch) */
    public int sys_setNetworkTimeSync(boolean isAutoSync);
    /** 获取系统自动时间同步开关(Return the system automatic time synchronization switch) */
    public int sys_getNetworkTimeSync();
    /** 设置默认桌面(Set the default launcher) */
    public int sys_setDefaultLauncher(String packageName);
    /** 获取默认桌面(return the default launcher) */
    public String sys_getDefaultLauncher();
    /** 设置系统开机启动app(Set the system boot app) */
    public int sys_setSystemBootApp(String value);
    /** 获取当前系统开机启动app(Return to the current system boot app) */
    public String sys_getSystemBootApp();
    /** 设置daemons保活App,配置的APP可以开机自动启动,或定时间隔切换到前台(Set the daemons keep-alive app, the configured APP can be automatically started when it is powered on, or the time interval is switched to the foreground) */
    public int sys_setDaemonsActivity(String packageName,long intervalMills,boolean installNeed);
    /** 获取daemons保活App(Return the daemons keep-alive app) */
    public String sys_getDaemonsActivity();
    /** 设置静默安装apk,返回安装结果(Set the silent installation apk, return installation results) */
    public void sys_doSilentInstallApp(String appPath, SmdtManagerNew.InstallCallback installCallback);
    /** 设置静默卸载apk,返回卸载结果(Set the silent uninstall apk, return the uninstall result) */
    public void sys_doSilentUninstallApp(String packageName, SmdtManagerNew.DeleteCallback deleteCallback);
    /** 添加黑白名单,3个参数分别为应用包名，类型，错误标识 */
    public int sys_addBlackWhiteList( String packageName, int type , int errorType );
    /** 获取黑白名单，两个参数(类型，错误标识)  */
    public List<String> sys_getBlackWhiteList( int type ,int  errorType);
    /** 删除黑白名单，3个参数分别为应用包名，类型，错误标识  */
    public int sys_delBlackWhiteList( String packageName, int type  , int errorType);
    /** 备份安装应用 */
    public void sys_backupApplication(String packageName, SmdtManagerNew.BackUpCallback backUpCallback);
    /** 恢复安装应用 */
    public void sys_recoveryApplication( String apkPath,SmdtManagerNew.RecoveryCallback recoveryCallback );
    /** 设置使能目录静默安装应用列表(Set the enable directory silence installation application list) */
    public int sys_setAutoInstallEnable(boolean isOpen);
    /** 获取使能目录静默安装应用列表(Return the enable directory silence installation application list) */
    public int sys_getAutoInstallEnable();
    /** 添加使能目录静默安装应用列表(Add an enable directory silence install apps list) */
    public int sys_addAutoInstallAppList(String apkName,String dirPath);
    /** 获取使能目录静默安装应用列表(return enable directory silence installation apps list) */
    public List<String> sys_getAutoInstallAppList();
    /** 删除使能目录静默安装应用列表(delete enable directory silence installation apps list) */
    public int sys_delAutoInstallAppList(String apkName,String dirPath);
    /** 设置当前系统音量(Set the current system volume) */
    public int sys_setVolume(int value);
    /** 获取当前系统音量(return system volume) */
    public int sys_getVolume();
    /** 获取当前最大,最小音量(return system volume Max Min) */
    public int sys_getVolumeMaxMin(String value);
    /** 设置开关系统音量(Set on/off system volume) */
    public int sys_setVolumeMute(boolean mute);
    /** 获取当前系统开关音量(Return Whether the current system is muted) */
    public int sys_getVolumeMute();
    /** 设置输出音量(Set the output volume) */
    public int sys_setOutVolume(int screenIndex, int volumeValue);
    /** 获取输出音量(Return the current system output volume) */
    public int sys_getOutVolume(int screenIndex);
    /** 设置输入音量(Set the input volume) */
    public int sys_setInVolume(int screenIndex, boolean mute);
    /** 获取输入音量(Return the current system's input microphone volume) */
    public int sys_getInVolume(int screenIndex);
    /** 设置Auto/speaker/earphone/Bluetooth(Set auto/speaker/earphone/Bluetooth) */
    public int sys_setAudioOutput(int sound);
    /** 获取Auto/speaker/earphone/Bluetooth( Return Auto/speaker/earphone/Bluetooth) */
    public int sys_getAudioOutput();
    /** 设置GPIO方向（Set GPIO direction） */
    public int sys_setGpioDirection(int controlGroup, int controlGpio, int controlGpioValue);
    /** 获取GPIO方向（Get GPIO direction） */
    public int sys_getGpioDirection(int controlGroup);
    /** 获取GPIO的值(Get GPIO Value) */
    public int sys_getGpioValue(int controlGroup);
    /** 设置继电器或光耦IO(Set the relay or optocoupler) */
    public int sys_setExGpioDirection(int controlGroup, int controlGpio, int controlGpioValue);
    /** 获取继电器或光耦IO(Get the relay or optocoupler) */
    public int sys_getExGpioDirection(int controlGroup);
    /** 获取继电器或光耦IO的值(Get the relay or optocoupler value) */
    public int sys_getExGpioValue(int controlGroup);
    /** 设置主板外部控制(Set the motherboard external control) */
    public int sys_setControl(int controlIndex,boolean controlValue);
    /** 获取主板外部控制(Get the motherboard external control) */
    public int sys_getControl(int controlIndex);
    /** 设置看门狗,超时秒(Set watchdog) */
    public int sys_setWatchDog(boolean enable, int timeOut);
    /** 获取看门狗状态(Return watchdog status) */
    public int sys_getWatchDog();
    /** 喂狗 */
    public int sys_setWatchDogFeed();
    /** 获取当前设置喂狗关机时间(Return current setting feed dog shutdown time) */
    public int sys_getWatchDogShutDownTime();
    /** 设置自动开关机(Set on/off) */
    public int sys_setAutoPowerOnOff(boolean isOpen,int[] repeat, int onHour,int onMinute,int offHour,int offMinute);
    /** 获取自动开关机是否开启(Return to whether on/off is on) */
    public int sys_getAutoPowerOnOffEnable();
    /** 获取自动开关机时间(Return on/off time) */
    public String sys_getAutoPowerOnOff(int index);
    /** 获取自动开关机日期(Return on/off date) */
    public int[] sys_getAutoPowerOnOffRepeat();
    /** 关机(Power off) */
    public int sys_setPowerOff();
    /** 重启(Reboot) */
    public int sys_setReboot();
    /** 设置开发者模式(Set the developer mode) */
    public int sys_setDeveloperOptions(boolean dev);
    /** 获取开发者模式(Return the developer mode) */
    public int sys_getDeveloperOptions();
    /** 执行升级包(Update package) */
    public int sys_doUpdatePackage(int updateWay, String updateFilePath);
    /** 重启进入recovery模式(Reboot into recovery mode) */
    public int sys_rebootRecovery();
    /** 设置日志的开关,日志等级分类,日志存储的路径,日志总大小,生成新规则(Set the log switch) */
    public int sys_setSystemLog(boolean bootEnable,int[] logSort,String logPath,long logSize,boolean newEnable);
    /** 获取系统日志信息(System log information) */
    public int sys_getSystemLog();
    /** 获取进程日志logcat,结果通过回调返回(Get the process logcat) */
    public void sys_getProcessLogcat( SmdtManagerNew.LogCallback logCallback);
    /** 获取指定包名的anr日志(Get the anr log of the specified package name) */
    public int sys_getProcessAnrLog(String packageName);
    /** 日志等级控制 */
    public int sys_setApiDebugLevel(int debugLevel);
    /** 获取日志等级 */
    public int sys_getApiDebugLevel();
    /** 获取MSMDT接口返回的错误码的描述 */
    public String sys_getErrorDescription( int errorCodes);
    /** 设置USB的adb模式(Set the USB ADB mode) */
    public int sys_setAdbDebug(int adbSet,boolean adbEnable);
    /** 获取USB的adb模式(Return the USB ADB mode) */
    public int sys_getAdbDebug(int adbType);
    /** 设置OTG模式(Set the OTG mode) */
    public int sys_setOTGMode(int otgMode);
    /** 获取OTG模式(Return the OTG mode) */
    public int sys_getOTGMode();
    /** 设置显示悬浮图标模式(Set display floating icon mode) */
    public int sys_setFloatBall(boolean floatBall);
    /** 获取设置显示悬浮图标模式(Return set display floating icon mode) */
    public int sys_getFloatBall();

    /*--------------------------------------------Devices Part--------------------------------------------*/
    /** 获取SDcard存储路径(return SDcard storage path) */
    public String dev_getSDcardPath();
    /** 获取优盘存储路径(return USB disk storage paths) */
    public List<String> dev_getUdiskPath();
    /** 卸载外部存储设备(Unmount external storage) */
    public int dev_unmountExternalStorage(String unmountPath,boolean Android7_1,boolean lazySwitch);
    /**获取某个分区的大小(单位KB)(Return a partition size)*/
    public int dev_getPublicPartitionSize(int sector, int count);
    /** 读公共分区(Read the public partition) */
    public byte[] dev_readPublicPartition(int readType, int sector, int count, int position, int paramTail);
    /** 写公共分区(Write the public partition) */
    public int dev_writePublicPartition(int writeType, int sector, int count, int position, int paramTail, byte[] data);
    /** 读私有分区(Read the private partition) */
    public byte[] dev_readPrivatePartition(int readType, int sector, int count, int position, int paramTail);
    /** 写私有分区(Write the private partition) */
    public int dev_writePrivatePartition(int writeType, int sector, int count, int position, int paramTail, byte[] data);
    /** 读MIPS分区(Read the MIPS partition) */
    public byte[] dev_readMipsPartition(int readType, int sector, int count, int position, int paramTail);
    /** 写MIPS分区(Write the MIPS partition) */
    public int dev_writeMipsPartition(int writeType, int sector, int count, int position, int paramTail, byte[] data);
    /** 获取串口路径(Return the serial port path)*/
    public String dev_getUartPath(String uartName);
    /** 打开串口(Open the serial port)*/
    public int dev_openUart(String uartPath, int baudRate, int dataBits, int stopBits, int parityBits, int flowControl);
    /** 关闭串口(Close the serial port) */
    public int dev_closeUart(String uartPath);
    /** 向串口发送数据(Send data to the serial port) */
    public int dev_sendUart(String uartPath,String sendData,boolean isHexString);
    /** 接收串口数据，异步返回(Receive serial data) */
    public void dev_receiveUart(String uartPath, SmdtManagerNew.DataCallback dataCallback);
    /** 获取指定摄像头的VID,PID(Return the VID PID of the specified camera) */
    public String dev_getCameraVidPid(int cameraIndex);
    /** 获取指定摄像头的镜像,旋转角度(Return the mirror rotation angle of the specified camera) */
    public int[] dev_getCameraConfig(int cameraIndex);
    /** 设置摄像头输出方向 */
    public int dev_setCameraDirection(int usbOrcsi, int direction);
    /** 设置摄像头旋转方式以及角度 */
    public int dev_setCameraRotationMode(int usbOrcsi, int program, int angle);
    /** 设置摄像头镜像方向 */
    public int dev_setCameraMirror(int usbOrcsi, boolean horizon, boolean vertical, boolean takePhotoEnabled);
    /** 设置摄像头拍照旋转角度 */
    public int dev_setCameraImageRotation(int usbOrcsi, int imageRotate);
    /** 设置摄像头视频预览旋转角度 */
    public int dev_setCameraVideoRotation(int usbOrcsi, int videoRotate);
    /** 配置IIC总线 */
    public int dev_openI2c(String path);
    /** 关闭IIC总线 */
    public int dev_closeI2c();
    /** 写IIC总线 (Write IIC bus)*/
    public int dev_writeI2c(int slaveAddress, int register, byte[] data);
    /** 读IIC总线(Read IIC bus) */
    public byte[] dev_readI2c(int slaveAddress, int register, int count);
    /** 配置spi */
    public int dev_openSpi(String path);
    /** 关闭spi */
    public int dev_closeSpi();
    /** 读Spi总线 */
    public byte[] dev_readSpi(int count);
    /** 写Spi总线 */
    public int dev_writeSpi(byte[] data);
    /** 配置Can总线 */
    public int dev_openCan(String path, int rate);
    /** 关闭Can总线 */
    public int dev_closeCan(String path);
    /** 读Can报文 */
    public int dev_receiveCan();
    /** 写Can报文 */
    public int dev_sendCan(long canId, byte[] data);
    /** 设置USB HUB电源开关*/
    public int dev_setUsbPower(int usbType,int number, boolean isOnOff);
    /** 获取指定USB HUB电源开关 */
    public int dev_getUsbPower(int usbType,int number);
    /** 设置指定灯的开关(Set the specified LED on/off) */
    public int dev_setLedLighted(String ledName, boolean ledOnOff);
    /** 获取指定灯的开关(Return the specified LED state) */
    public int dev_getLedState(String ledName);

    /*--------------------------------------------Custom Part---------------------------------------------*/
    /** 发送韦根卡号 */
    public int custom_sendWiegandCard(String wiegandCardNo, int wiegandCardBit);
    /** 发送韦根卡的HID,PID */
    public int custom_sendWiegandCardHIDPID(String activity, String widget, int dontCare);
    /** 接收韦根卡号 */
    public void custom_readWiegandData(SmdtManagerNew.WiegandCallback wiegandCallback);
    /** 释放韦根读取 */
    public int custom_releaseWiegandRead();
    /** 设置继电器为自触发模式还是控制模式 */
    public int custom_setRelayIoMode(int developState, int state);
    /** 获取当前继电器为自触发模式还是控制模式(Return whether the current relay is self-triggered mode or control mode) */
    public int custom_getRelayIoMode();
    /** 设置继电器的开关 */
    public int custom_setRelayIoEnable( boolean developState);
    /** 获取继电器状态 */
    public int custom_getRelayIoEnable();
    /** 拨号电话 */
    public int custom_dial(String phoneNumbers);
    /** 取消拨号 */
    public int custom_endCall();
    /** 清理后台应用程序 */
    public int custom_cleanRecentTasks();
    /** 根据PID杀死进程 */
    public int custom_killPidProcess(int pid);
    /** 获取指定进程PID(Get the specified process PID) */
    public int custom_getPidProcess(String processInfo);
    /** 获取指定PID进程信息(Return to the specified PID process information) */
    public String custom_getPidProcessInfo(int pid);
    /** 设置指定apk的数据的加密(Settings to specify the data type of apk encryption) */
    public int custom_addAppliesEncryption(String packageName,String dataType,String password);
    /** 获取apk已设置加密的数据类型(Return the encrypted data types of the apk) */
    public List<String> custom_getAppliesEncryption(String packageName);
    /** 删除指定apk的数据的加密(Delete the specified apk data encryption) */
    public int custom_delAppliesEncryption(String packageName,String dataType);
    /** 获取LED灯亮度(Return LED brightness) */
    public int custom_getLedBrightness(int index);
    /** 设置LED灯亮度(Set LED brightness) */
    public int custom_setLedBrightness(int index , int brightness);
    /** 加密接口(Encryption interface) */
    public int custom_getEncryptionResult(int encryptionMode);
    /** 设置保持在前台的桌面应用(Set the desktop app kept in the foreground) */
    public int custom_setDesktopApp(String keepDesktopPackageName);
    /** 获取保持在前台的桌面应用 */
    public String custom_getDesktopApp();

}
