package com.talrarex.systemsetting.common.view.weight.interfaces;

import com.talrarex.systemsetting.common.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Description：该类是索引城市列表的转换帮助类，在这里你也可以自己扩展适配的数据
 */
public interface IIndexBarDataHelper {

    /**
     * Description：转化，汉字转换成拼音，其他字母或者符号依然是他们自己
     */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

    /**
     * Description：填充IndexTag tag, 根据拼音的首字母
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas);

    /**
     * Description：给数据进行排序，这里要注意： 1.字母排前面，其他的都排在字母后面 2.同是字母的，按字母顺序排，同时不要忽略大小写
     * 在这里进行本地对应的扩展，实现多种格式数据适配排序
     * 返回的是排序后的集合
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);

    /**
     * Description：根据传值，获取右边索引bar上的所有需要显示的字母list集合，需要判重，就需要先转化,
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> datas, List<String> indexDatas);
}
