package braletro.activity;

import androidx.core.content.FileProvider;

/**
 *  文  件：FBFileProvider.java
 *  描  述：FileProvider类。注：此类必须继承，并定义一个和父类完全一样的空实现类
 */
public class FBFileProvider extends FileProvider {

}
