/*
 * Callbacks a view implements to show loading progress, new HomeDto data, or a load failure.
 */
package cn.midelor.hmcinema.view;

import cn.midelor.hmcinema.entity.HomeDto;

public interface HomeRecommendFragmentView  {

    void showProgress();

    void hideProgress();

    void newDatas(HomeDto dto);

    void showLoadFailMsg();
}
