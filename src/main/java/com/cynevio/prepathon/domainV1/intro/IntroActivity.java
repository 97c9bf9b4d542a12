/*
 * Runs the onboarding slides: a pager of two or three pages whose background blends between three
 * colors as the user swipes. The page count and the layout at each position depend on whether a
 * per-course free-offer title and message are both set. Both labels are read once in onCreate
 * before the adapter is built, and the adapter checks them through showFreeSlide. The next button
 * advances one page, or opens the home screen on the last page, while skip opens it at once.
 */
package com.cynevio.prepathon.domainV1.intro;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV2.home.HomeActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.uicomponents.CircleIndicator;

public class IntroActivity extends BaseActivity{

    @Bind(R.id.viewPager) ViewPager viewpager;

    public static Intent getCallingIntent(Context context){
        return new Intent(context,IntroActivity.class);
    }

    @Bind(R.id.indicator) CircleIndicator indicator;
    @Bind(R.id.container) View container;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.subtitle) TextView subtitle;
    String freeTitle;
    String freeMessage;
    Adapter adapter;
    /**
     * Screen name passed along to HomeActivity's calling intent by both skip and the last next.
     */
    private final String SCREEN="Intro";

    /**
     * Interpolates ARGB colors between neighbouring entries of colorList during scrolling.
     */
    ArgbEvaluator evaluator=new ArgbEvaluator();
    int[] colorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        // There is one color per page position; onPageScrolled indexes this array by position, so
        // it needs at least as many entries as the adapter has pages.
        colorList=new int[]{ContextCompat.getColor(this,R.color.green),ContextCompat.getColor(this,R.color.purple),ContextCompat.getColor(this, R.color.colorAccent)};
        // The labels must be read before the adapter is created, because getCount and
        // instantiateItem consult them through showFreeSlide.
        freeTitle= TextHelper.getLabel(SharedPreferenceHelper.getCurrentCourseId(), "APP_FREE_TITLE");
        freeMessage=TextHelper.getLabel(SharedPreferenceHelper.getCurrentCourseId(),"APP_FREE_MESSAGE");
        adapter= new Adapter(this);
        viewpager.setAdapter(adapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The header animates only between the first and second page. At offset 0 the
                // title is full size and 80 px down. At 0.5 it is scaled 0.85 and 40 px down, with
                // the subtitle at 32. At 1 the title reaches 0.7 scale with no shift, and the
                // subtitle sits 16 px up.
                if(position==0){
                    float scale=0.7f+0.3f*Math.abs(1-positionOffset);
                    title.setScaleX(scale);
                    title.setScaleY(scale);
                    float translate=80*(1-positionOffset);
                    title.setTranslationY(translate);
                    subtitle.setTranslationY(translate-16*positionOffset);
                }
                // Blends this page's color toward the next page's by the scroll offset; at
                // position 2 both ends are the same entry, so the last page keeps a steady color.
                // For example, offset 0.25 at position 0 gives a color a quarter of the way from
                // green to purple.
                int colorUpdate = (Integer) evaluator.evaluate(positionOffset, colorList[position], colorList[position==2?position:position+1]);
                container.setBackgroundColor(colorUpdate);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicator.setViewPager(viewpager);
    }

    @OnClick(R.id.skip)
    public void onSkip(){
        startActivity(HomeActivity.getCallingIntent(IntroActivity.this,SCREEN));
    }

    @OnClick(R.id.next)
    public void onNext(){
        // The limit comes from the adapter, so it follows the two- or three-page layout; with
        // three pages, next on index 2 opens the home screen instead of advancing.
        if(viewpager.getCurrentItem()<adapter.getCount()-1)
            viewpager.setCurrentItem(viewpager.getCurrentItem()+1,true);
        else
            startActivity(HomeActivity.getCallingIntent(IntroActivity.this,SCREEN));
    }

    /**
     * Builds each page on demand and returns the inflated view itself as the page key, which
     * isViewFromObject then matches by identity.
     */
    class Adapter extends PagerAdapter {

        LayoutInflater layoutInflater;

        public Adapter(Context context){
            layoutInflater=LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container,int position) {
            ViewGroup view;
            switch (position){
                case 0:
                    // With the free slide the pages are item_intro_1, 2 and 3; without it they
                    // shift to item_intro_2 and 3, so position 0 shows item_intro_2.
                    if(showFreeSlide()){
                        view=(ViewGroup)layoutInflater.inflate(R.layout.item_intro_1,container,false);
                        // Any failure while filling the two texts is printed, and the slide keeps
                        // its layout's default texts.
                        try{
                            ((TextView)view.findViewById(R.id.title)).setText(freeTitle);
                            ((TextView)view.findViewById(R.id.subtitle)).setText(freeMessage);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    else
                        view=(ViewGroup)layoutInflater.inflate(R.layout.item_intro_2,container,false);
                    container.addView(view);
                    break;
                case 1:
                    if(showFreeSlide()){
                        view=(ViewGroup)layoutInflater.inflate(R.layout.item_intro_2,container,false);
                        container.addView(view);
                    }
                    else{
                        view=(ViewGroup)layoutInflater.inflate(R.layout.item_intro_3,container,false);
                        container.addView(view);
                    }
                    break;
                // Positions 2 and higher are reached only when getCount returns 3.
                default:
                    view=(ViewGroup)layoutInflater.inflate(R.layout.item_intro_3,container,false);
                    container.addView(view);
                    break;
            }
            return view;
        }

        boolean showFreeSlide(){
            // True only when both labels are non-null and non-empty; this decides both the page
            // count and which layout goes at each position.
            return !(freeTitle==null||freeTitle.isEmpty())&&!(freeMessage==null||freeMessage.isEmpty());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // The object is the view returned by instantiateItem, so removing it undoes the
            // addView made there.
            container.removeView((View)view);
        }

        @Override
        public int getCount() {
            return showFreeSlide()?3:2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
