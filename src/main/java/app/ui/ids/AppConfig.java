/*
 * Global static holder for the loaded configuration and its flag.
 */
package app.ui.ids;

import com.aldevel.cleaner.supervpn.bean.config.ConfigBean;

/**
 * app配置，全局静态变量
 */
public class AppConfig {

    public static boolean loaded = false;

    public static ConfigBean config;
}
