package com.talrarex.systemsetting.platform;

public final class R {

    public static final class string{
        public  static  final  int about_machine_name = 2131492897;
        public  static  final  int about_system_version_title = 2131492908;
        public  static  final  int  app_name = 2131493051;
        public  static  final  int  inputsource_atv = 2131492943;
        public  static  final  int  inputsource_dtv = 2131492944;
        public  static  final  int  inputsource_vga = 2131492945;
        public  static  final  int  inputsource_vga2 = 2131492946;
        public  static  final  int  inputsource_ops = 2131492947;
        public  static  final  int  inputsource_hdmi1 = 2131492948;
        public  static  final  int  inputsource_hdmi2 = 2131492949;
        public  static  final  int  inputsource_hdmi3 = 2131492950;
        public  static  final  int  inputsource_hdmi4 = 2131492951;
        public  static  final  int  inputsource_dp = 2131492952;
        public  static  final  int  inputsource_av = 2131492953;
        public  static  final  int  inputsource_ypbpr = 2131492954;
        public  static  final  int  inputsource_android = 2131492955;
    }
    public static final class mipmap{
        public  static final  int deafault_wallper1 = 2131427351;
        public  static final  int deafault_wallper2 = 2131427353;
        public  static final  int deafault_wallper3 = 2131427354;
        public  static final  int deafault_wallper4 = 2131427355;
        public  static final  int deafault_wallper5 = 2131427356;
        public  static final  int deafault_small_wallper1 = 2131427345;
        public  static final  int deafault_small_wallper2 = 2131427347;
        public  static final  int deafault_small_wallper3 = 2131427348;
        public  static final  int deafault_small_wallper4 = 2131427349;
        public  static final  int deafault_small_wallper5 = 2131427350;
    }
}
